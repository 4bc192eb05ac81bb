package com.zallador.mft.migrate;

import com.wm.app.b2b.server.migrate.InstallationData;
import com.wm.app.b2b.server.migrate.MigrationApp;
import com.wm.app.b2b.server.migrate.MigrationBase;
import com.wm.app.b2b.server.migrate.MigrationEvent;
import com.wm.app.b2b.server.migrate.MigrationException;
import com.wm.app.b2b.server.migrate.MigrationUtil;
import com.wm.data.IData;
import com.wm.data.IDataCursor;
import com.wm.data.IDataUtil;
import com.wm.util.Files;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The class, <CODE>ActiveTransferMigrator</CODE>, migrates ActiveTransfer data.
 * 
 */
public class ActiveTransferMigrator extends MigrationBase
{

	/**
	 * Message codes 1001 to 1009 are looked up here. The bundle is loaded once when the class
	 * initializes.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("com.zallador.mft.migrate.ATMigratorResourceBundle");
		
	/**
	 * The key, <CODE>AT_MIGRATOR_MIGRATE_DEFAULT_KEYSTORE_PARAM</CODE>,
	 * is used by client. The value corresponding to this key in the document indicates 
	 * if the migration of default ActiveTransfer keystore file is selected.
	 */
	public static final String AT_MIGRATOR_MIGRATE_DEFAULT_KEYSTORE_PARAM = "ATMigratorMigrateDefaultKeyStore";

	/**
	 * A missing value, or any value other than a case-insensitive "true", parses as false, so no
	 * copy happens. Failures are recorded as migration events rather than thrown to the caller.
	 */
	public void         migrate( IData params ) throws MigrationException
	{
		String migratorName = migratorBean.getName();

		InstallationData installationData = MigrationApp.getUserFeedbackProvider().getInstallationData();
		IDataCursor cursor = params.getCursor();
		boolean migrateKeyStoreFile = Boolean.parseBoolean(IDataUtil.getString(cursor, AT_MIGRATOR_MIGRATE_DEFAULT_KEYSTORE_PARAM));
		cursor.destroy();
		String srcDir = installationData.getSrcDir();
		String destDir = installationData.getDestDir();
		
		try	
		{	
			// Migrate default MFT keystore file
			if (migrateKeyStoreFile)
				migrateDefaultKeyStore(srcDir,destDir);
	
		} 
		catch ( Exception e )
		{
			// just collect the error, then ask whether to continue
			MigrationEvent me = new MigrationEvent( migratorName,	e.getLocalizedMessage(), e.getLocalizedMessage(), false, e.getLocalizedMessage(), e );
			MigrationApp.addMigrationEvent( me );
			
			if( !MigrationUtil.continueOnError( e.getLocalizedMessage() ) )
				return;
		}
	}
		
	/**
	 * Migrates the default MFT keystore file.
	 * @param 	srcInstallDir	The source installation directory.
	 * @param 	destInstallDir	The destination installation directory.
	 * @throws					Exception
	 */
	private static void migrateDefaultKeyStore(String srcInstallDir, String destInstallDir) throws Exception
	{
		// A null source directory is reported on standard output, and the method returns without
		// any error.
		if (null == srcInstallDir)	
		{
			System.out.println(bundle.getString("1004"));
			return;
		}

		// Get the security property file
		char 	fSep = File.separatorChar;
		// Example: with source directory /opt/src on Unix, this reads
		// /opt/src/packages/WmMFT/config/security.cnf.
		String 	fName = srcInstallDir + fSep 
							  + "packages" + fSep + "WmMFT" + fSep
							  + "config" + fSep 
							  + "security.cnf";
		File fSource = new File(fName);
		Properties properties = null;

		// Check if property file exists
		if (!fSource.exists())
		{
			// Each failure is both recorded and thrown. The catch in migrate then also adds it as
			// a migration event.
			MigrationUtil.recordError(bundle, "1005", new String[] {fName});
			throw new MigrationException(MigrationUtil.formatMessage(bundle, "1005", new String[] {fName}));
		}
		else if (!fSource.canRead())
		{
			MigrationUtil.recordError(bundle, "1006", new String[] {fName});
			throw new MigrationException(MigrationUtil.formatMessage(bundle, "1006", new String[] {fName}));
		}
		else
		{
			properties = new Properties();
			try (FileInputStream in = new FileInputStream(fSource)) {
				properties.load(in);
			} catch (Exception ex) {
				MigrationUtil.recordError(bundle, "1006", new String[] {fName});
				throw new MigrationException(MigrationUtil.formatMessage(bundle, "1006", new String[] {fName}));
			}
		}

		// Get the keystore filename from property file
		String keyStoreFileName = properties.getProperty("mft.ssl.certificate.file.name");
		// A file name that is blank or only whitespace counts as missing.
		if (null == keyStoreFileName || keyStoreFileName.trim().equals(""))
		{
			MigrationUtil.recordError(bundle, "1007", new String[] {fName});
			throw new MigrationException(MigrationUtil.formatMessage(bundle, "1007", new String[] {fName}));
		}

		// Copy the keystore file that is determined from property file to
		// destination install directory
		String fileName = srcInstallDir + fSep
							  + "packages" + fSep + "WmMFT" + fSep
							  + "resources" + fSep 
							  + keyStoreFileName;
		// The same keystore file name resolves under packages/WmMFT/resources in both the source
		// and destination trees.
		File fSrc = new File(fileName);
		if (!fSrc.exists())
		{
			MigrationUtil.recordError(bundle, "1008", new String[] {fileName});
			throw new MigrationException(MigrationUtil.formatMessage(bundle, "1008", new String[] {fileName}));
			
		}
		String destFileName = destInstallDir + fSep
						  + "packages" + fSep + "WmMFT" + fSep
						  + "resources" + fSep 
						  + keyStoreFileName;
		File fDest = new File(destFileName);
				
		try	{
			// Any copy failure is rethrown as MigrationException carrying the original localized
			// message.
			Files.copy(fSrc, fDest);
		} 
		catch ( Exception e ) { 
			MigrationUtil.recordError(e.getLocalizedMessage(), new String[] {});
			throw new MigrationException(e.getLocalizedMessage());
		}
		
		// The success message records both the source and destination paths.
		MigrationUtil.recordMessage(bundle, "1009", new String[] {fileName, destFileName});
	}
}
