package com.zallador.mft.migrate;

import com.wm.app.b2b.server.migrate.InstallationData;
import com.wm.app.b2b.server.migrate.MigrationApp;
import com.wm.app.b2b.server.migrate.MigrationException;
import com.wm.app.b2b.server.migrate.MigrationUtil;
import com.wm.app.b2b.server.migrate.cmd.CmdAbstractMigratorClient;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.util.Values;

import java.util.ResourceBundle;

/**
 * Class <CODE>CmdActiveTransferDataMigratorClient</CODE> is a migration client.
 * The methods in this class are invoked while running migration in command line mode 
 *  
 */
public class CmdActiveTransferDataMigratorClient extends CmdAbstractMigratorClient
{
	/**
	 * This field is static, so the choice is shared by every instance of this client in the JVM.
	 * It defaults to false.
	 */
	private static boolean 		migrateKeyStoreFile = false;
	private static ResourceBundle 	bundle = 
		ResourceBundle.getBundle("com.zallador.mft.migrate.ATMigratorResourceBundle");
		
	/**
	 * This method confirms the data captured.
	 */
	public void confirmData()
	{		
		if (!migrateKeyStoreFile)
			displayMessage(bundle.getString("1002"));
		else 
			displayMessage(bundle.getString("1001"));        		
	}

	/**
	 * This method gathers the migrator specific client data.
	 * @throws MigrationException
	 */
	public void gatherData() throws MigrationException
	{
	    	InstallationData installationData = MigrationApp.getUserFeedbackProvider().getInstallationData();
	    	String version = installationData.getSrcVersion();
	    	
	    	// Sources whose version starts with "9.0" skip the prompt, leaving the flag at its
	    	// current value.
	    	if (version.startsWith("9.0")) 
	    		return;
	    	
		try
		{
			// Any prompt failure is wrapped, so callers only ever see MigrationException.
			migrateKeyStoreFile = MigrationUtil.promptForYesOrNo(bundle.getString("1003"));
		} 
		catch ( Exception e )
		{
			throw new MigrationException(e);
		}
	}

	/**
	 * The <CODE>getIData()</CODE> method provides the client with migrator documents.
	 * @return	The IData object containing the data stored by the client.
	 */
    public IData getIData()
    {            
        Values docVal = new Values();
        
        // The flag is stored as the string "true" or "false". ActiveTransferMigrator parses it
        // back with Boolean.parseBoolean.
        docVal.put(ActiveTransferMigrator.AT_MIGRATOR_MIGRATE_DEFAULT_KEYSTORE_PARAM, 
                	String.valueOf(migrateKeyStoreFile));

        return docVal;

    }//getIData()

	/**
	 * This <CODE>setIData()</CODE> method describes how a client using a migrator should
	 * interpret the <CODE>input</CODE> parameter.
	 * @param input	An IData object containing predefined keys which the client can use.
	 */
    public void setIData(IData input)
    {
    		IDataCursor icInput = input.getCursor();
    		String key = null;
    		Object value = null;
        
        // Only the keystore key is read and other keys are ignored. A null value for that key
        // would fail on toString.
        while( icInput.next() )
        {
            key = icInput.getKey();
            value = icInput.getValue();

            if( key.equals( ActiveTransferMigrator.AT_MIGRATOR_MIGRATE_DEFAULT_KEYSTORE_PARAM ) )
            	migrateKeyStoreFile = Boolean.parseBoolean(value.toString());
        }
        icInput.destroy();	
    }

	/**
	 * Reports whether keystore migration was chosen by the prompt or by setIData.
	 */
	public boolean isSelected() {
		return migrateKeyStoreFile;
	}
	
	
}
