package com.zallador.mft.data.server;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;

/**
 * The Class ServerTunnel.
 */
public class ServerTunnel implements Serializable, MFTData{
	
	/**
	 * Java serialization checks this value, so changing it breaks reading earlier serialized
	 * ServerTunnel objects.
	 */
	private static final long serialVersionUID = 2104201200173323512L;
	
	/** The tunnel id. */
	private String tunnelId;
	
	/** The instance id. */
	private String instanceId;
	
	/** The name. */
	private String name;
	
	/** The auto start. */
	private boolean autoStart;
	
	/** The type. */
	private int type;
	
	/** The server host. */
	private String serverHost = "127.0.0.1";
	
	/** The server port. */
	private int serverPort = 55580;
	
	/** The client host. */
	private String clientHost = "127.0.0.1";
	
	/** The client port. */
	private int clientPort = 55555;
	
	/** The reverse. */
	private boolean reverse;
	
	/** The channel in. */
	private int channelIn = 1;
	
	/** The Channel out. */
	private int ChannelOut = 1;
	
	/** The stable time. */
	private int stableTime = 5;
	
	/** The rampup time. */
	private int rampupTime = 1;
	
	/** The min fast speed. */
	private int minFastSpeed = 100;
	
	/** The min slow speed. */
	private int minSlowSpeed = 50;
	
	/** The speed threshold. */
	private int speedThreshold = 60;
	
	/**
	 * Gets the tunnel id.
	 *
	 * @return the tunnel id
	 */
	public String getTunnelId() {
		return tunnelId;
	}
	
	/**
	 * Sets the tunnel id.
	 *
	 * @param tunnelId the new tunnel id
	 */
	public void setTunnelId(String tunnelId) {
		this.tunnelId = tunnelId;
	}
	
	/**
	 * Gets the instance id.
	 *
	 * @return the instance id
	 */
	public String getInstanceId() {
		return instanceId;
	}
	
	/**
	 * Sets the instance id.
	 *
	 * @param instanceId the new instance id
	 */
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Gets the auto start.
	 *
	 * @return the auto start
	 */
	public boolean getAutoStart() {
		return autoStart;
	}
	
	/**
	 * Sets the auto start.
	 *
	 * @param autoStart the new auto start
	 */
	public void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}
	
	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public int getType() {
		// type is a plain int with no validation here and defaults to 0.
		return type;
	}
	
	/**
	 * Sets the type.
	 *
	 * @param type the new type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * Gets the server host.
	 *
	 * @return the server host
	 */
	public String getServerHost() {
		// serverHost and clientHost both default to the loopback address 127.0.0.1.
		return serverHost;
	}
	
	/**
	 * Sets the server host.
	 *
	 * @param serverHost the new server host
	 */
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}
	
	/**
	 * Gets the server port.
	 *
	 * @return the server port
	 */
	public int getServerPort() {
		// Defaults to 55580. The setter stores any int without a range check, so values outside
		// 0–65535 are kept as given.
		return serverPort;
	}
	
	/**
	 * Sets the server port.
	 *
	 * @param serverPort the new server port
	 */
	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}
	
	/**
	 * Gets the client host.
	 *
	 * @return the client host
	 */
	public String getClientHost() {
		return clientHost;
	}
	
	/**
	 * Sets the client host.
	 *
	 * @param clientHost the new client host
	 */
	public void setClientHost(String clientHost) {
		this.clientHost = clientHost;
	}
	
	/**
	 * Gets the client port.
	 *
	 * @return the client port
	 */
	public int getClientPort() {
		// Defaults to 55555, with the same lack of range checking as the server port.
		return clientPort;
	}
	
	/**
	 * Sets the client port.
	 *
	 * @param clientPort the new client port
	 */
	public void setClientPort(int clientPort) {
		this.clientPort = clientPort;
	}
	
	/**
	 * Gets the reverse.
	 *
	 * @return the reverse
	 */
	public boolean getReverse() {
		return reverse;
	}
	
	/**
	 * Sets the reverse.
	 *
	 * @param reverse the new reverse
	 */
	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}
	
	/**
	 * Gets the channel in.
	 *
	 * @return the channel in
	 */
	public int getChannelIn() {
		// channelIn and ChannelOut both default to 1, stableTime to 5 and rampupTime to 1.
		return channelIn;
	}
	
	/**
	 * Sets the channel in.
	 *
	 * @param channelIn the new channel in
	 */
	public void setChannelIn(int channelIn) {
		this.channelIn = channelIn;
	}
	
	/**
	 * Gets the channel out.
	 *
	 * @return the channel out
	 */
	public int getChannelOut() {
		return ChannelOut;
	}
	
	/**
	 * Sets the channel out.
	 *
	 * @param channelOut the new channel out
	 */
	public void setChannelOut(int channelOut) {
		// The field is named ChannelOut with a capital C, so it needs no this. here, even though
		// the accessors use channelOut naming.
		ChannelOut = channelOut;
	}
	
	/**
	 * Gets the stable time.
	 *
	 * @return the stable time
	 */
	public int getStableTime() {
		return stableTime;
	}
	
	/**
	 * Sets the stable time.
	 *
	 * @param stableTime the new stable time
	 */
	public void setStableTime(int stableTime) {
		this.stableTime = stableTime;
	}
	
	/**
	 * Gets the rampup time.
	 *
	 * @return the rampup time
	 */
	public int getRampupTime() {
		return rampupTime;
	}
	
	/**
	 * Sets the rampup time.
	 *
	 * @param rampupTime the new rampup time
	 */
	public void setRampupTime(int rampupTime) {
		this.rampupTime = rampupTime;
	}
	
	/**
	 * Gets the min fast speed.
	 *
	 * @return the min fast speed
	 */
	public int getMinFastSpeed() {
		// Defaults are minFastSpeed 100, minSlowSpeed 50 and speedThreshold 60. The setters
		// enforce no ordering, so minSlowSpeed can be set above minFastSpeed.
		return minFastSpeed;
	}
	
	/**
	 * Sets the min fast speed.
	 *
	 * @param minFastSpeed the new min fast speed
	 */
	public void setMinFastSpeed(int minFastSpeed) {
		this.minFastSpeed = minFastSpeed;
	}
	
	/**
	 * Gets the min slow speed.
	 *
	 * @return the min slow speed
	 */
	public int getMinSlowSpeed() {
		return minSlowSpeed;
	}
	
	/**
	 * Sets the min slow speed.
	 *
	 * @param minSlowSpeed the new min slow speed
	 */
	public void setMinSlowSpeed(int minSlowSpeed) {
		this.minSlowSpeed = minSlowSpeed;
	}
	
	/**
	 * Gets the speed threshold.
	 *
	 * @return the speed threshold
	 */
	public int getSpeedThreshold() {
		return speedThreshold;
	}
	
	/**
	 * Sets the speed threshold.
	 *
	 * @param speedThreshold the new speed threshold
	 */
	public void setSpeedThreshold(int speedThreshold) {
		this.speedThreshold = speedThreshold;
	}

	@Override
	public String getId() {
		
		// The MFTData id is tunnelId, not instanceId, so tunnels that share an instanceId still
		// need distinct tunnelIds to be told apart.
		return tunnelId;
	}
	
	
	

}
