/*
 * Serializable row of a file transaction listing with twenty string fields, all null until set.
 * getKeys and setValues share one positional order: index i of the key array names the value that
 * setValues stores from index i of its input, so the two must be changed together. toString prints
 * every field in that same order as a labelled, multi-line block between two banner lines.
 */
package com.zallador.mft.data.transaction;

import java.io.Serializable;

public class FileTransactionList implements Serializable{

	private static final long serialVersionUID = 2203201190278765464L;

	/**
	 * Every field is a String, including size, date, time, speed and the compress flag, so this
	 * class does no parsing or format checking anywhere. A null value means the field was never
	 * set or was given null.
	 */
	private String TransactionID=null;
	private String FileName=null;
	private String TransferStatus=null;
	private String FileSize=null;
	private String UserAuthID=null;
	private String SenderName=null;
	private String ReceiverName=null;
	private String TransactionDate=null;
	private String Comments=null;
	private String ServerName=null;
	private String TransferTime=null;
	private String UserIP=null;
	private String Protocol=null;
	private String TransactionType=null;
	private String TransferSpeed=null;
	private String CompressFlag=null;
	private String RelatedTransactionID = null;
	private String TriggerSource=null;
	private String SourcePath=null;
	private String DestinationPath=null;
	
	
	public String getRelatedTransactionID() {
		return RelatedTransactionID;
	}


	public void setRelatedTransactionID(String relatedTransactionID) {
		RelatedTransactionID = relatedTransactionID;
	}


	public String getTriggerSource() {
		return TriggerSource;
	}


	public void setTriggerSource(String triggerSource) {
		TriggerSource = triggerSource;
	}


	public String getSourcePath() {
		return SourcePath;
	}


	public void setSourcePath(String sourcePath) {
		SourcePath = sourcePath;
	}


	public String getDestinationPath() {
		return DestinationPath;
	}


	public void setDestinationPath(String destinationPath) {
		DestinationPath = destinationPath;
	}


	public String getFileName() {
		return FileName;
	}


	public void setFileName(String fileName) {
		FileName = fileName;
	}


	public String getTransferStatus() {
		return TransferStatus;
	}


	public void setTransferStatus(String transferStatus) {
		TransferStatus = transferStatus;
	}


	public String getFileSize() {
		return FileSize;
	}


	public void setFileSize(String fileSize) {
		FileSize = fileSize;
	}


	public String getUserAuthID() {
		return UserAuthID;
	}


	public void setUserAuthID(String userAuthID) {
		UserAuthID = userAuthID;
	}


	public String getSenderName() {
		return SenderName;
	}


	public void setSenderName(String senderName) {
		SenderName = senderName;
	}


	public String getReceiverName() {
		return ReceiverName;
	}


	public void setReceiverName(String receiverName) {
		ReceiverName = receiverName;
	}


	public String getTransactionDate() {
		return TransactionDate;
	}


	public void setTransactionDate(String transactionDate) {
		TransactionDate = transactionDate;
	}


	public String getComments() {
		return Comments;
	}


	public void setComments(String comments) {
		Comments = comments;
	}


	public String getServerName() {
		return ServerName;
	}


	public void setServerName(String serverName) {
		ServerName = serverName;
	}


	public String getTransferTime() {
		return TransferTime;
	}


	public void setTransferTime(String transferTime) {
		TransferTime = transferTime;
	}


	public String getUserIP() {
		return UserIP;
	}


	public void setUserIP(String userIP) {
		UserIP = userIP;
	}


	public String getProtocol() {
		return Protocol;
	}


	public void setProtocol(String protocol) {
		Protocol = protocol;
	}


	public String getTransactionType() {
		return TransactionType;
	}


	public void setTransactionType(String transactionType) {
		TransactionType = transactionType;
	}


	public String getTransferSpeed() {
		return TransferSpeed;
	}


	public void setTransferSpeed(String transferSpeed) {
		TransferSpeed = transferSpeed;
	}


	public String getCompressFlag() {
		return CompressFlag;
	}


	public void setCompressFlag(String compressFlag) {
		CompressFlag = compressFlag;
	}


	public String getTransactionID() {
		return TransactionID;
	}


	public void setTransactionID(String transactionID) {
		TransactionID = transactionID;
	}

	
	/**
	 * Builds a new array on each call holding the twenty key names in the order setValues reads
	 * its input. Positions 5 and 6 are "s.PartnerName" and "r.PartnerName", which setValues stores
	 * as the sender name and receiver name. Every other key is spelled the same as its field.
	 */
	public String[] getKeys() {
		String[] keys = { "TransactionID","FileName","TransferStatus","FileSize","UserAuthID","s.PartnerName","r.PartnerName","TransactionDate","Comments","ServerName",
				"TransferTime","UserIP","Protocol","TransactionType","TransferSpeed","CompressFlag","RelatedTransactionID","TriggerSource","SourcePath", "DestinationPath"
		};
		return keys;
		
	}
	/**
	 * Copies a values array into the fields by position, in the order of getKeys. For example,
	 * values[0] becomes the transaction id, values[5] the sender name and values[19] the
	 * destination path. Elements are stored as given, so a null element leaves that field null.
	 */
	public void setValues(String[] values) {

		// Only an array of exactly twenty elements is accepted. A null array or any other length
		// returns silently and leaves every field as it was, so adding a key also means adding a
		// case and raising this count.
		if (values != null && values.length == 20) {

			for (int i=0; i<values.length; i++) {
				
				// The loop bound and the twenty cases together cover positions 0 to 19, each
				// exactly once.
				switch(i) {
				
				case 0:
					setTransactionID(values[i]);
					break;
				
				case 1:
					setFileName(values[i]);
					break;
					
				case 2:
					setTransferStatus(values[i]);
					break;
	
				case 3:
					setFileSize(values[i]);
					break;
				
				case 4:
					setUserAuthID(values[i]);
					break;
					
				case 5:
					setSenderName(values[i]);
					break;
				
				case 6:
					setReceiverName(values[i]);
					break;
					
				case 7:
					setTransactionDate(values[i]);
					break;
					
				case 8:
					setComments(values[i]);
					break;
				
				case 9:
					setServerName(values[i]);
					break;
				
				case 10:
					setTransferTime(values[i]);
					break;
					
				case 11:
					setUserIP(values[i]);
					break;
					
				case 12:
					setProtocol(values[i]);
					break;
				
				case 13:
					setTransactionType(values[i]);
					break;
					
				case 14:
					setTransferSpeed(values[i]);
					break;
				
				case 15:
					setCompressFlag(values[i]);
					break;
					
				case 16:
					setRelatedTransactionID(values[i]);
					break;
					
				case 17:
					setTriggerSource(values[i]);
					break;
					
				case 18:
					setSourcePath(values[i]);
					break;
					
				case 19:
					setDestinationPath(values[i]);
					break;
				}
			}
		}
	}
	/**
	 * Appends one tab-indented "label - value" line per field to a StringBuffer. A null field
	 * prints as the text null, because string concatenation renders null that way.
	 */
	public String toString()
	{		
		StringBuffer strbuf = new StringBuffer();
		// Each piece begins with a newline, so the result opens with a line break before the first
		// banner and ends on the closing banner without a trailing newline.
		strbuf.append("\n***************************File Transaction Details*******************************");
		strbuf.append("\n\tTrnasaction ID - "+ getTransactionID());
		strbuf.append("\n\tFile Name - "+ getFileName());
		strbuf.append("\n\tTransfer Status - "+ getTransferStatus());
		strbuf.append("\n\tFile Size - "+ getFileSize());
		strbuf.append("\n\tUserAuthID - "+ getUserAuthID());
		strbuf.append("\n\tSender Name - "+ getSenderName());
		strbuf.append("\n\tReceiver Name - "+ getReceiverName());
		strbuf.append("\n\tTransaction Date - "+ getTransactionDate());
		strbuf.append("\n\tComments - "+ getComments());
		strbuf.append("\n\tServer Name - "+ getServerName());
		strbuf.append("\n\tTransfer Time - "+ getTransferTime());
		strbuf.append("\n\tUser IP - "+getUserIP());
		strbuf.append("\n\tProtocol - "+ getProtocol());
		strbuf.append("\n\tTransaction Type - "+ getTransactionType());
		strbuf.append("\n\tTransfer Speed - "+ getTransferSpeed());
		strbuf.append("\n\tCompress Flag - "+ getCompressFlag());
		strbuf.append("\n\tRelated Transaction ID - "+ getRelatedTransactionID());
		strbuf.append("\n\tTrigger Source - "+ getTriggerSource());
		strbuf.append("\n\tSource Path - "+ getSourcePath());
		strbuf.append("\n\tDestination Path - "+ getDestinationPath());
		strbuf.append("\n***************************File Transaction Details end here *********************");
		return strbuf.toString();
	}

}
