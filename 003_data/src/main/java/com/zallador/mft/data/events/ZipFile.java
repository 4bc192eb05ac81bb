/*
 * Builds the Properties for a "Zip" task that zips a file and places the result locally, remotely
 * or through a VFS reference, with optional partner override and proxy settings. getProperties
 * first blanks the credentials for bracketed paths and defaults the output name, then writes the
 * fixed keys and partner data and runs runtime replacement. After that it reads the replaced
 * filePath and renameTo back and resolves the path according to the remote or VFS flags. The
 * serialization hooks fill in proxy defaults for objects whose classVersionID is below 3, and the
 * ACDL methods expose credentials and proxy alias only for remote destinations.
 */
package com.zallador.mft.data.events;

import com.zallador.mft.data.acdl.PropertyType;
import com.zallador.mft.data.assets.AssetCacheUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement( name = "zipFile" )
public class ZipFile extends ActiveTask implements Serializable
{
    private static final long serialVersionUID = 2112201200173323501L;
    
    private String zipFilePath;
    private boolean isRemoteDestination;
    private String username;
    private String password;
    private String renameTo;
    private boolean isVfsReference;
    private boolean overridePartner;
    private String partnerId;
    private String partnerName;
    private boolean createDirectory;
    /**
     * The proxy defaults (enabled, no custom proxy, empty alias) are the same values readObject
     * and storeObject restore for objects below version 3.
     */
    private boolean isUseProxyEnabled = true;
    private boolean isUseCustomProxyEnabled = false;
    private String proxyAlias = "";

    
    @Override
    public boolean isUseProxyEnabled( ) 
    {
        return isUseProxyEnabled;
    }
    
    
    public void setUseProxyEnabled( boolean isUseProxyEnabled ) 
    {
        this.isUseProxyEnabled = isUseProxyEnabled;
    }
    
        
    @Override
    public boolean isUseCustomProxyEnabled( ) 
    {
        return isUseCustomProxyEnabled;
    }
    
    
    public void setUseCustomProxyEnabled( boolean isUseCustomProxyEnabled ) 
    {
        this.isUseCustomProxyEnabled = isUseCustomProxyEnabled;
    }
    
    
    public boolean isOverridePartner( )
    {
        return overridePartner;
    }
    
    
    public void setOverridePartner( boolean overridePartner )
    {
        this.overridePartner = overridePartner;
    }

    
    @Override
    public String getPartnerId( )
    {
        return partnerId;
    }
    
    
    public void setPartnerId( String partnerId )
    {
        this.partnerId = partnerId;
    }

    
    public boolean isVfsReference( )
    {
        return isVfsReference;
    }

    
    public void setVfsReference( boolean isVfsReference )
    {
        this.isVfsReference = isVfsReference;
    }

    
    public String getRenameTo( )
    {
        return renameTo;
    }
    
    
    public void setRenameTo( String renameFileTo )
    {
        this.renameTo = renameFileTo;
    }
    
    
    public boolean isRemoteDestination( )
    {
        return isRemoteDestination;
    }

    
    public void setRemoteDestination( boolean isRemoteDestination )
    {
        this.isRemoteDestination = isRemoteDestination;
    }

    public String getUsername( )
    {
        return username;
    }

    public void setUsername( String username )
    {
        this.username = username;
    }

    public String getPassword( )
    {
        return password;
    }

    public void setPassword( String password )
    {
        this.password = password;
    }
    
    
    @Override
    public String getProxyAlias( )
    {
        return proxyAlias;
    }
    
    
    public void setProxyAlias( String proxyAlias )
    {
        this.proxyAlias = proxyAlias;
    }

    public String getZipFilePath( )
    {
        return zipFilePath;
    }

    public void setZipFilePath( String zipFilePath )
    {
        this.zipFilePath = zipFilePath;
    }

    
    public boolean isCreateDirectory( )
    {
        return createDirectory;
    }

    
    public void setCreateDirectory( boolean createDirectory )
    {
        this.createDirectory = createDirectory;
    }

    
    @Override
    public Properties getProperties( Properties p, Map<String, String> inputMap, boolean allowEmptyValueForParams ) 
        throws Exception
    {
        // A trimmed path wrapped in brackets, such as "[outbox]", clears username and password on
        // the object itself, so the later formatRemoteDestinationPath call and any later save see
        // empty credentials.
        if( getZipFilePath( ).trim( ).startsWith( "[" ) && getZipFilePath( ).trim( ).endsWith( "]" ) ) {
			setUsername( "" );
			setPassword( "" );
		}
        String renameTo = getRenameTo(); 
        
        // A null or empty name falls back to "{stem}.zip", so renameTo is always present in the
        // output.
        if( renameTo == null || renameTo.length( ) == 0 )
        {
            renameTo = "{stem}.zip";
        }

        p.put( "filePath", getZipFilePath( ) );
        // The zip flags are fixed: internal_zip is always "true" and external_zip "false", and
        // destPath and findUrl are always empty.
        p.put( "external_zip", "false" );
        p.put( "internal_zip", "true" );
        p.put( "destPath", "" );
        p.put( "findUrl", "" );
        p.put( "renameTo", renameTo );
        p.put( "createDirectory", String.valueOf( isCreateDirectory( ) ) );
        p.put( "outbound_proxy_alias", getProxyAlias());
        // Unlike createDirectory, the two proxy flags are stored as Boolean objects, not as text.
        p.put( "use_proxy_enabled", isUseProxyEnabled() );
        p.put( "use_custom_proxy_enabled", isUseCustomProxyEnabled() );
        
        boolean isParameterizedPartner = false;

        // Partner data is written only when the override is on and a partner id is set; the id is
        // trimmed before it is tested and stored.
        if( isOverridePartner( ) )
        {
            p.put( "overridePartner", "true" );

        	String pId = getPartnerId( );

        	if( pId != null )
        	{
        		pId = pId.trim( );
		
        		isParameterizedPartner = isParameterizedPartner( pId );

        		p.put( "partnerId", pId );

        		if( isParameterizedPartner )
        		{
        			// A parameterized partner id gets its own replacement pass, limited to the
        			// partnerId key, before the general pass below.
        			replaceRuntimeProperties( p, inputMap, new String[] {"partnerId"}, 
        					allowEmptyValueForParams );
        		}
        	}
        }

        // Runs after the fixed keys are written, so that filePath and renameTo are replaced in
        // place; both are read back from p below, so the replaced values, not the fields, drive
        // path resolution.
        replaceRuntimeProperties (p, inputMap, 
            new String[] {"sourceFilter", "filePath", "renameTo" }, allowEmptyValueForParams);
        
        // Replace the vfs key with the corresponding File Path
        renameTo = p.getProperty( "renameTo" );
        String fileUrl = p.getProperty( "filePath" );
        
        // Remote destinations take priority over the VFS flag; the VFS branch is used only when
        // the destination is not remote and the path is not a server variable.
        if( isRemoteDestination( ) )
        {
            p.put( "filePath", TaskUtils.formatRemoteDestinationPath( 
                fileUrl, getUsername( ), getPassword( ), renameTo ) );
            
            if ( fileUrl.toUpperCase( ).startsWith( "S3:" ) )
            {
                p.putAll( getS3Properties( ) );           
            }
            else if( fileUrl.toUpperCase( ).startsWith( "AZURE" ) )
            {
            	p.putAll( getAzureEndPointDetails( ).asProperties( ) );
            }
            else if( fileUrl.toUpperCase( ).startsWith( "SMB" ) )
            {
            	p.putAll( getSmbConfig( ).asProperties( ) );
            }
        }
        else if( isVfsReference( ) && ! isServerVariable( fileUrl ) )
        {
            p.putAll( AssetCacheUtil.getVFSProperties( fileUrl, 
                "filePath", renameTo, isOverridePartner( ), getAssetCache() ) );
        }
        else
        {
            // Local paths combine the replaced path and name through formatDestinationPath and
            // overwrite filePath.
            p.put( "filePath", TaskUtils.formatDestinationPath( fileUrl, renameTo ) );
        }
        
        // Receives whether the partner id was parameterized, as worked out in the override block;
        // it stays false when there is no override or no id.
        TaskUtils.updatePartnerInformation( p, isParameterizedPartner );
        return p;
    }

    
    private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        
        // Objects stored with classVersionID below 3 get an empty alias and the proxy turned on;
        // the version is raised to 3 so the defaults are applied only once for this instance.
        if (classVersionID < 3)
        {
            proxyAlias = "";
            classVersionID = 3;
            isUseProxyEnabled = true;
        }
    }
    
    
    @Override
    protected void storeObject( ObjectOutputStream out ) throws IOException
    {
        // Same defaults as readObject, also clearing the custom proxy flag, but classVersionID is
        // left unchanged and nothing is written to the stream.
        if (classVersionID < 3)
        {
            proxyAlias = "";
            isUseProxyEnabled = true;
            isUseCustomProxyEnabled = false;
        }
    }
    
    
    @Override
    public String getTaskType( )
    {
        return "Zip";
    }

    @Override
    public String getPluginName( )
    {
        return "activetask";
    }

    @Override
    public boolean validateProperties( List<String> errorList )
    {
        // Remote destinations need a valid URL; local and VFS paths only need to be non-empty. The
        // result of the single check is returned directly.
        if( isRemoteDestination( ) )
        {
            return isValidUrl( getZipFilePath(), "filePath", errorList );
        }
        else
        {
            return isEmpty( getZipFilePath(), "filePath", errorList );
        }
    }


    @Override
    public String getPartnerName( )
    {
        return partnerName;
    }


    @Override
    public void setPartnerName( String partnerName )
    {
        this.partnerName = partnerName;
    }
    

    @Override
    public List<PropertyType> getAcdlProperties( )
    {
        List<PropertyType> p = new ArrayList<>();
        p.add( buildAcdlPropertyType( "Zip File Path", getZipFilePath(), false ) );

        // Credentials are exposed only for remote destinations; the password is built with true as
        // its third argument, unlike every other property here.
        if( isRemoteDestination() )
        {
            p.add( buildAcdlPropertyType( "Username", getUsername(), false ) );
            p.add( buildAcdlPropertyType( "Password", getPassword(), true ) );

            // The alias is exposed only when the proxy is on and a custom proxy is chosen, the
            // same condition setAcdlProperties uses.
            if (isUseProxyEnabled() && isUseCustomProxyEnabled())
            {
                p.add( buildAcdlPropertyType( "Proxy Alias", getProxyAlias(), false ) );
            }
        }

        return p;
    }


    @Override
    public void setAcdlProperties( Properties props )
    {
        // Each setter falls back to the current value when its ACDL key is missing, and the remote
        // and proxy conditions match getAcdlProperties, so only exposed properties can be changed.
        setZipFilePath( props.getProperty( formatAcdlKey( "Zip File Path" ), getZipFilePath() ) );

        if( isRemoteDestination() )
        {
            setUsername( props.getProperty( formatAcdlKey( "Username" ), getUsername() ) );
            setPassword( props.getProperty( formatAcdlKey( "Password" ), getPassword() ) );    

            if (isUseProxyEnabled() && isUseCustomProxyEnabled())
            {
                setProxyAlias( props.getProperty( formatAcdlKey( "Proxy Alias" ), getProxyAlias() ) );
            }
        }
    }
}
