/*
 * Describes an email task. Sender, recipient lists, subject and body are copied into Properties,
 * with null fields skipped, and then passed with sourceFilter to replaceRuntimeProperties against
 * inputMap. validateProperties requires a To value and checks the format of every address in To,
 * CC and BCC, collecting all errors instead of stopping at the first. The ACDL pair exposes and
 * reloads only From and To.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.acdl.PropertyType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "emailTask")
public class EmailTask extends ActiveTask implements Serializable {
	private static final long serialVersionUID = 2112201200173323507L;

	/**
	 * Matches allowed characters, an @, more characters, a literal dot and more characters,
	 * anchored at both ends.
	 */
	private static final String EMAIL_PATTERN = 
			"^[-!#$%&\\'*+\\./0-9=?A-Z^_`a-z{|}~]+@[-!#$%&\\'*+\\\\/0-9=?A-Z^_`a-z{|}~]+\\.[-!#$%&'*+\\./0-9=?A-Z^_`a-z{|}~]+$";

	private String emailFrom;

	private String emailTo;

	private String emailCC;

	private String emailBCC;
	
	private String emailSubject;

	private String emailBody;

	public String getEmailFrom() {
		return emailFrom;
	}

	public void setEmailFrom(String emailFrom) {
		this.emailFrom = emailFrom;
	}

	public String getEmailTo() {
		return emailTo;
	}

	public void setEmailTo(String emailTo) {
		this.emailTo = emailTo;
	}

	public String getEmailSubject() {
		return emailSubject;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public String getEmailBody() {
		return emailBody;
	}
	
	public String getEmailCC() {
		return emailCC;
	}

	public void setEmailCC(String emailCC) {
		this.emailCC = emailCC;
	}

	public String getEmailBCC() {
		return emailBCC;
	}

	public void setEmailBCC(String emailBCC) {
		this.emailBCC = emailBCC;
	}

	public void setEmailBody(String emailBody) {
		this.emailBody = emailBody;
	}

	@Override
	public Properties getProperties(Properties taskProperties, Map<String, String> inputMap, boolean allowEmptyValueForParams) throws Exception {

		if(getEmailFrom()!= null) {
			taskProperties.put("emailFrom", getEmailFrom());
		}
		
		if(getEmailTo() != null) {
			taskProperties.put("emailTo", getEmailTo());
		}
		
		// The keys use Cc and Bcc, not the CC and BCC spelling of the field names.
		if(getEmailCC() != null) {
			taskProperties.put("emailCc", getEmailCC());
		}
		
		if(getEmailBCC() != null) {
			taskProperties.put("emailBcc", getEmailBCC());
		}
		
		if(getEmailSubject() != null) {
			taskProperties.put("emailSubject", getEmailSubject());
		}
		
		if(getEmailBody() != null) {
			taskProperties.put("emailBody", getEmailBody());
		}
		
		replaceRuntimeProperties(taskProperties, inputMap, 
				new String[] { "sourceFilter","emailFrom", "emailTo", "emailCc", "emailBcc", "emailSubject", "emailBody" },
				allowEmptyValueForParams);
		
		return taskProperties;
	}

	@Override
	public String getTaskType() {
		return "Email"; //$NON-NLS-1$
	}

	@Override
	public String getPluginName() {
		return "activetask"; //$NON-NLS-1$
	}

	@Override
	public boolean validateProperties(List<String> errorList) {
		boolean valid = isEmpty(getEmailTo(), "to", errorList);
		// The format call comes before && valid so it still runs after an earlier failure, letting
		// To, CC and BCC all report errors in one pass.
		valid = validateEmailFormat(getEmailTo(), "to", errorList) && valid;
		valid = validateEmailFormat(getEmailCC(), "cc", errorList) && valid;
		valid = validateEmailFormat(getEmailBCC(), "bcc", errorList) && valid;
		return valid;
	}
	
	public boolean validateEmailFormat(String emailIds, String fieldName, List<String> errorList) {
		boolean valid = true;
		if (null != emailIds && (null == emailIds || !emailIds.trim().isEmpty())) {
			String[] ids = emailIds.split(","); //$NON-NLS-1$
			Pattern pattern = Pattern.compile(EMAIL_PATTERN);
			for (String id: ids) {
				String[] emailIDs = id.split(";"); //$NON-NLS-1$
				for (String emailID: emailIDs) {
					// Entries that isParameterized accepts are not format-checked.
					if(!isParameterized(emailID)) {
						Matcher matcher = pattern.matcher(emailID.trim());
						if (!matcher.matches()) {
							errorList.add(getServerMessage("4022", new String[] {id}));
							valid = false;
						}
					}
				}
			}
		}
		return valid;
	}

	@Override
	public List<PropertyType> getAcdlProperties() {
		List<PropertyType> p = new ArrayList<PropertyType>();
		p.add(buildAcdlPropertyType("From", getEmailFrom(), false));
		p.add(buildAcdlPropertyType("To", getEmailTo(), false));
		return p;
	}

	@Override
	public void setAcdlProperties(Properties props) {
		// A missing key keeps the current value, because getProperty returns its default argument.
		setEmailFrom(props.getProperty(formatAcdlKey("From"), getEmailFrom()));
		setEmailTo(props.getProperty(formatAcdlKey("To"), getEmailTo()));
	}
}
