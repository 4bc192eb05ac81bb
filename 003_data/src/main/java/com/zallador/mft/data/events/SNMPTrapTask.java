/*
 * Holds the settings of a workflow step that sends an SNMP trap, as plain fields with getters and
 * setters. It reports task type "SNMPTrap" and plug-in "activetask". Its getProperties returns the
 * given properties without adding any of these fields, and validateProperties accepts every
 * setting.
 */
package com.zallador.mft.data.events;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "snmpTrapTask")
public class SNMPTrapTask extends ActiveTask implements Serializable {

    private static final long serialVersionUID = 2712201200173323503L;

    private String communityName;

    private String enterpriseObjectId;

    private String snmpServerIp;

    private String snmpAgentIp;

    private String specificTrapId;

    private String messageObjectId;

    private String message;

    /**
     * Held as an int, unlike the string-valued settings, and 0 until set.
     */
    private int trapPort;

    private String protocol;

    private String version;

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getEnterpriseObjectId() {
        return enterpriseObjectId;
    }

    public void setEnterpriseObjectId(String enterpriseObjectId) {
        this.enterpriseObjectId = enterpriseObjectId;
    }

    public String getSnmpServerIp() {
        return snmpServerIp;
    }

    public void setSnmpServerIp(String snmpServerIp) {
        this.snmpServerIp = snmpServerIp;
    }

    public String getSnmpAgentIp() {
        return snmpAgentIp;
    }

    public void setSnmpAgentIp(String snmpAgentIp) {
        this.snmpAgentIp = snmpAgentIp;
    }

    public String getSpecificTrapId() {
        return specificTrapId;
    }

    public void setSpecificTrapId(String specificTrapId) {
        this.specificTrapId = specificTrapId;
    }

    public String getMessageObjectId() {
        return messageObjectId;
    }

    public void setMessageObjectId(String messageObjectId) {
        this.messageObjectId = messageObjectId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTrapPort() {
        return trapPort;
    }

    public void setTrapPort(int trapPort) {
        this.trapPort = trapPort;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Adds nothing to p and ignores inputMap and allowEmptyValueForParams.
     */
    @Override
    public Properties getProperties(Properties p, Map<String, String> inputMap,
            boolean allowEmptyValueForParams) {
        return p;
    }

    @Override
    public String getTaskType() {
        return "SNMPTrap";

    }

    @Override
    public String getPluginName() {
        return "activetask";
    }
    
    /**
     * Returns true without checking any field or touching errorList.
     */
    @Override
    public boolean validateProperties(List<String> errorList) {
        return true;
    }

}
