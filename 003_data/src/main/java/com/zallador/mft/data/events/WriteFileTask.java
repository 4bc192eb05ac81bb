/*
 * Turns a write-file task's settings into the flat Properties that describe a "WriteFile" action,
 * and checks and exposes its file path. Setters fill the bean, then getProperties writes the fixed
 * keys, adds the before/after insertion keys only when their flags are on, runs runtime
 * replacement over filePath, and finally rewrites filePath either from the VFS asset cache or
 * through TaskUtils.formatDestinationPath. validateProperties and the ACDL methods deal only with
 * filePath.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.acdl.PropertyType;
import com.zallador.mft.data.assets.AssetCacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "writeFileTask" )
public class WriteFileTask extends ActiveTask implements Serializable
{
    private static final long serialVersionUID = 2712201200173323501L;
    
    private String filePath;
    private String newFileContents;
    /**
     * When true, getProperties emits findBefore and beforeContent from the two fields below; when
     * false those fields are ignored.
     */
    private boolean addBeforeBeginning; 
    private String addBeforeSearchText;
    private String addBeforeContents;
    /**
     * When true, getProperties emits findAfter and afterContent; otherwise the two fields below
     * are ignored.
     */
    private boolean addAfterEnd;
    private String addAfterSearchText;
    private String addAfterContents;
    private boolean overwrite;
    /**
     * Selects how filePath is resolved at the end of getProperties: through the asset cache's VFS
     * properties, or as a plain destination path.
     */
    private boolean isVfsReference;

    public boolean isVfsReference( )
    {
        return isVfsReference;
    }

    
    public void setVfsReference( boolean isVfsReference )
    {
        this.isVfsReference = isVfsReference;
    }

    
    public boolean isOverwrite( )
    {
        return overwrite;
    }

    
    public void setOverwrite( boolean overwrite )
    {
        this.overwrite = overwrite;
    }

    public String getFilePath( )
    {
        return filePath;
    }
    
    public void setFilePath( String filePath )
    {
        this.filePath = filePath;
    }
    
    public String getNewFileContents( )
    {
        return newFileContents;
    }
    
    public void setNewFileContents( String fileContents )
    {
        this.newFileContents = fileContents;
    }
    
    public boolean isAddBeforeBeginning( )
    {
        return addBeforeBeginning;
    }
    
    public void setAddBeforeBeginning( boolean addBeforeBeginning )
    {
        this.addBeforeBeginning = addBeforeBeginning;
    }
    
    public String getAddBeforeSearchText( )
    {
        return addBeforeSearchText;
    }
    
    public void setAddBeforeSearchText( String addBeforeSearchText )
    {
        this.addBeforeSearchText = addBeforeSearchText;
    }
    
    public String getAddBeforeContents( )
    {
        return addBeforeContents;
    }
    
    public void setAddBeforeContents( String addBeforeContents )
    {
        this.addBeforeContents = addBeforeContents;
    }
    
    public boolean isAddAfterEnd( )
    {
        return addAfterEnd;
    }
    
    public void setAddAfterEnd( boolean addAfterEnd )
    {
        this.addAfterEnd = addAfterEnd;
    }
    
    public String getAddAfterSearchText( )
    {
        return addAfterSearchText;
    }
    
    public void setAddAfterSearchText( String addAfterSearchText )
    {
        this.addAfterSearchText = addAfterSearchText;
    }
    
    public String getAddAfterContents( )
    {
        return addAfterContents;
    }
    
    public void setAddAfterContents( String addAfterContents )
    {
        this.addAfterContents = addAfterContents;
    }

    /**
     * Return the Properties (ActiveTask properties) for the instantiated WriteFileTask.
     * This function replaces the runtime properties of the required fields.
     * 
     * @param p Properties object to which the properties of the task 
     * (WriteFileTask) object are to be added.
     * @param inputMap A Map<String, String> containing the values from which the 
     * runtime properties are to be fetched in this task.
     * @param allowEmptyValueForParams To allow empty value for runtime properties.
     * @throws Exception
     */ 
    @Override
    public Properties getProperties (Properties p, Map<String, String> inputMap,  
        boolean allowEmptyValueForParams) throws Exception
    {
        // The raw path goes in first so that the runtime replacement below can find and rewrite it
        // under the same key.
        p.put( "filePath", getFilePath( ) );
        p.put( "type", "WriteFile" );

        if( isAddAfterEnd( ) )
        {
        	// Appending "" turns the value into a String, and a null field becomes the four-letter
        	// text "null", not a missing key; the same holds for the other +"" lines.
        	p.put( "findAfter", getAddAfterSearchText()+"" );
        	p.put( "afterContent", getAddAfterContents()+"" );            
        }
                
        if( isAddBeforeBeginning( ) )
        {
        	p.put("findBefore",getAddBeforeSearchText()+"");
        	p.put("beforeContent",getAddBeforeContents()+"");
        }
        
        // Written whether or not the insertion flags are set, so the key is always present.
        p.put( "fileContents", getNewFileContents( )+"" );
                
        // Stored as the text "true" or "false".
        p.put( "overwrite", isOverwrite( )+"" );
        
       	// Only sourceFilter and filePath go through replacement; the insertion texts and
       	// fileContents are passed on as written. This must run before filePath is read back, so
       	// that the resolution below works on the replaced value.
       	replaceRuntimeProperties (p, inputMap, new String[] {"sourceFilter", "filePath"}, allowEmptyValueForParams);

        // Replace the vfs key with the corresponding File Path
        String filePath = p.getProperty("filePath");
        
        if( isVfsReference() )
        {
            // The VFS properties are merged into p and can overwrite filePath and add other keys;
            // the false argument is passed as given.
            p.putAll( AssetCacheUtil.getVFSProperties( 
                filePath, "filePath", false, getAssetCache() ) );
        }
        else
        {
            // Non-VFS paths are stored back under the same key in the form returned by
            // formatDestinationPath.
            p.put( "filePath", TaskUtils.formatDestinationPath( filePath ) );
        }
        
        return p;
    }


    @Override
    public String getTaskType( )
    {
        return "write_content_action";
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
        
        // The &= keeps isValid false once any check fails; only filePath is checked, and messages
        // go into errorList.
        isValid &= isEmpty( getFilePath(), "filePath", errorList );
        
        return isValid;
    }



    @Override
    public List<PropertyType> getAcdlProperties( )
    {
        List<PropertyType> p = new ArrayList<>();
        // The false third argument is passed here and for every other non-password ACDL property
        // in this document.
        p.add( buildAcdlPropertyType( "File Path", getFilePath(), false ) );
        return p;
    }

    @Override
    public void setAcdlProperties( Properties props )
    {
        // If the ACDL key is absent, the current path is kept as the default, so a partial
        // property set does not clear it.
        setFilePath( props.getProperty( formatAcdlKey( "File Path" ), getFilePath() ) );
    }
}
