/*
 * Carries the settings for a task of type "execute_tn_service" run by the "activetask" plugin, and
 * writes them into a Properties object for that task. getProperties adds the service name, input
 * data, service type and output map, plus the caller's input map, then passes everything to
 * replaceRuntimeProperties with "sourceFilter" named. validateProperties requires a type of XML,
 * FLATFILE or EDI and, for FLATFILE only, a service name.
 */
package com.zallador.mft.data.events;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="tnSvcInvocationFileTask")
public class TNSvcInvocationFileTask extends ActiveTask implements Serializable{

    private static final long serialVersionUID = 2012201200892323501L;
    private String serviceName;
    private String inputDataForSvc;
    private String type;
    private Properties outputMap;

    
	public Properties getOutputMap() {
		return outputMap;
	}

	public void setOutputMap(Properties outputMap) {
		this.outputMap = outputMap;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getInputDataForSvc() {
		return inputDataForSvc;
	}

	public void setInputDataForSvc(String inputDataForSvc) {
		this.inputDataForSvc = inputDataForSvc;
	}
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public Properties getProperties(Properties properties,Map<String,String> inputMap,boolean allowEmptyValueForParams) throws Exception{
		// Properties rejects null values, so an unset service name goes out as "".
		properties.put("serviceName", getServiceName() != null ? getServiceName() : "");
		if(getInputDataForSvc()!=null){
		properties.put("inputDataForSvc", getInputDataForSvc());
		}
		
		// The type is trimmed and stored under "svctype"; an unset type means "XML".
		if(type!=null){
			properties.put("svctype", type.trim());
		}
		else{
			properties.put("svctype", "XML");
        }
	
		// outputMap and the converted input map go in as nested objects, not strings.
		if(outputMap != null)
		   properties.put("outputMap", outputMap);
		properties.put("inputVariableMap", mapAsProperties(inputMap));
		replaceRuntimeProperties(properties, inputMap,new String[]{"sourceFilter"},allowEmptyValueForParams);
		return properties;
	}

	@Override
	public String getTaskType() {
		return "execute_tn_service";
	}

	@Override
	public String getPluginName() {
		return "activetask";
	}
	
	public boolean validateProperties(List<String> errorList){
		boolean valid = isEmpty(getType(), "type", errorList);
		// A failed check forces false but never turns an earlier failure back to true, and each
		// check still runs.
		valid = checkValidValue(getType(), "type",new String[]{"XML","FLATFILE","EDI"}, errorList) ? valid: false ;
		if("FLATFILE".equals(getType())){
			valid = isEmpty(getServiceName(), "Service Name", errorList)? valid: false ;
		}
		return valid;
		
	}	
	
}
