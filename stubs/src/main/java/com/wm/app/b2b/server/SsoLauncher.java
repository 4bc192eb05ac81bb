package com.wm.app.b2b.server;

/**
 * Stand-in for the integration-server host's SSO services, which call the package's SSOManager:
 * SsoLauncher init | request <port> | response <port> <file with the SAMLResponse>. The SSO
 * config folder is ./packages/WmMFT/config/sso under the working folder.
 */
public class SsoLauncher {

	public static void main(String[] args) throws Exception {
		Class manager = Class.forName("com.zallador.mft.sso.SSOManager");
		if (args.length == 1 && args[0].equals("init")) {
			System.out.println(manager.getMethod("initializeSSO", boolean.class).invoke(null, true));
		} else if (args.length == 2 && args[0].equals("request")) {
			System.out.println(manager.getMethod("generateSAMLRequest", String.class).invoke(null, args[1]));
		} else if (args.length == 3 && args[0].equals("response")) {
			String response = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(args[2]))).trim();
			System.out.println(manager.getMethod("parseSAMLResponse", String.class, String.class).invoke(null, args[1], response));
		} else {
			System.err.println("Usage: SsoLauncher init | request <port> | response <port> <responseFile>");
			System.exit(2);
		}
	}
}
