/*
 * Holds an event's parallel-processing settings as a serializable bean. The limit is read and
 * written only as a string. readObject upgrades streams whose classVersionID is below 1 by copying
 * the old int limit into that string.
 */
package com.zallador.mft.data.events;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class AdvancedEventData implements Serializable {
    
	private static final long serialVersionUID = -3045229883747130390L;
	
	private boolean processFilesInParallel;
    /**
     * Read only when upgrading an older stream; the getter and setter use
     * maxNumberOfParallelProcessingAsStr.
     */
    private int maxNumberOfParallelProcessing;
    private String actionNameWhereParallelProcessingStarts;
    /**
     * Deserialization does not run initializers, so a stream without this field leaves it at 0,
     * which triggers the upgrade.
     */
    protected int classVersionID = 4; 
    private String maxNumberOfParallelProcessingAsStr = "1";

    public boolean isProcessFilesInParallel() {
        return processFilesInParallel;
    }

    public void setProcessFilesInParallel(boolean processFilesInParallel) {
        this.processFilesInParallel = processFilesInParallel;
    }



    public String getMaxNumberOfParallelProcessing() {
        return maxNumberOfParallelProcessingAsStr;
    }

    public void setMaxNumberOfParallelProcessing(String maxNumberOfParallelProcessing) {
        this.maxNumberOfParallelProcessingAsStr =maxNumberOfParallelProcessing;
    }

    public String getActionNameWhereParallelProcessingStarts() {
        return actionNameWhereParallelProcessingStarts;
    }

    public void setActionNameWhereParallelProcessingStarts(String actionNameWhereParallelProcessingStarts) {
        this.actionNameWhereParallelProcessingStarts = actionNameWhereParallelProcessingStarts;
    }
    private void readObject (ObjectInputStream in) throws IOException, ClassNotFoundException{
        in.defaultReadObject();
        // For example, an old stream holding the int 5 ends up with the string "5" and
        // classVersionID 1.
        if(this.classVersionID<1){
        	this.maxNumberOfParallelProcessingAsStr = String.valueOf(this.maxNumberOfParallelProcessing);
        	this.classVersionID = 1;
        }
    }
}
