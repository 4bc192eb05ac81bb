/*
 * Turns a write-file-to-database action into Properties for the "write_file_to_db" task type, and
 * requires a service name to be valid. getProperties writes the service name and optional input
 * data, always writes both include flags as "true"/"false", chooses "stream" or "bytes" for the
 * content mode, and then runs runtime replacement on sourceFilter only.
 */
package com.zallador.mft.data.events;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="writeFileToDBAction")
public class WriteFileToDBAction extends ActiveTask implements Serializable
{
    private static final long serialVersionUID = 2012201200526323501L;
    
    private String serviceName;
    private String inputDataForSvc;
    /**
     * Both include flags default to false and are always written out as text, so the consumer
     * always sees both keys.
     */
    private boolean includeFilePath = false;
    private boolean includeFileContent = false;
    /**
     * Only the value "stream", in any letter case, has meaning; anything else, including null, is
     * sent as "bytes".
     */
    private String fileContent;
    
    
    public String getServiceName( )
    {
        return serviceName;
    }


    public void setServiceName( String serviceName )
    {
        this.serviceName = serviceName;
    }


    public String getInputDataForSvc( )
    {
        return inputDataForSvc;
    }


    public void setInputDataForSvc( String inputDataForSvc )
    {
        this.inputDataForSvc = inputDataForSvc;
    }


    @Override
    public Properties getProperties (Properties taskProperties, 
        Map<String, String> inputMap, boolean allowEmptyValueForParams) throws Exception
    {
        taskProperties.put ("serviceName", getServiceName());
        
        // Properties is a Hashtable and rejects null values, so inputDataForSvc is left out
        // entirely when unset.
        if( getInputDataForSvc() != null )
        {
            taskProperties.put("inputDataForSvc", getInputDataForSvc() );
        }
        
        if (isIncludeFilePath())
        {
            taskProperties.put ( "includeFilePath", "true" );
        }
        else
        {
            taskProperties.put ( "includeFilePath", "false" );
        }
        
        if (isIncludeFileContent())
        {
            taskProperties.put ( "includeFileContent", "true" );
        }
        else
        {
            taskProperties.put ( "includeFileContent", "false" );
        }
        
        // The null check comes first so equalsIgnoreCase is never called on null. For example
        // "STREAM" gives "stream", while null, "bytes" or "file" all give "bytes".
        if (getFileContent() != null && getFileContent().equalsIgnoreCase( "stream" ) )
        {
            taskProperties.put("fileContent", "stream" );
        }
        else
        {
            taskProperties.put("fileContent", "bytes" );
        }
        
        // Only sourceFilter is listed, so serviceName and inputDataForSvc reach the caller exactly
        // as stored.
        replaceRuntimeProperties (taskProperties, inputMap, 
            new String[] {"sourceFilter"}, allowEmptyValueForParams);
        
        return taskProperties;
    }
        

    public boolean isIncludeFilePath( )
    {
        return includeFilePath;
    }


    public void setIncludeFilePath( boolean includeFilePath )
    {
        this.includeFilePath = includeFilePath;
    }


    public boolean isIncludeFileContent( )
    {
        return includeFileContent;
    }


    public void setIncludeFileContent( boolean includeFileContent )
    {
        this.includeFileContent = includeFileContent;
    }


    public String getFileContent( )
    {
        return fileContent;
    }


    public void setFileContent( String fileContent )
    {
        this.fileContent = fileContent;
    }


    @Override
    public String getTaskType( )
    {
        return "write_file_to_db";
    }

    @Override
    public String getPluginName( )
    {
        return "activetask";
    }
    
    @Override
    public boolean validateProperties( List<String> errorList )
    {
        boolean isValid = true;
        
        // Only serviceName is required; isEmpty reports into errorList under the key
        // "serviceName".
        isValid &= isEmpty( getServiceName(), "serviceName", errorList );
        
        return isValid;
    }
    
}
