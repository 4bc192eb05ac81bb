/*
 * Holds the settings of a task that calls an IS service, and turns them into its Properties: the
 * service name, optional input data, three boolean flags written as "true" or "false", a content
 * mode, an optional output map and the caller's input map. Only sourceFilter goes through runtime
 * substitution. Validation needs only a service name.
 */
package com.zallador.mft.data.events;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Purpose : IS task for invoking an IS service
 * 
 */
@XmlRootElement(name = "isSvcInvocationFileTask")
public class ISSvcInvocationFileTask extends ActiveTask implements Serializable {

  private static final long serialVersionUID = 2012201200895323501L;

  private String serviceName;

  private String inputDataForSvc;

  private boolean includeFilePath = false;

  private boolean includeFileContent = false;

  private boolean runAlways = false;

  /**
   * Only "stream", in any case, is significant; every other value, null included, becomes "bytes".
   */
  private String fileContent;

  /**
   * Put into the task Properties as a nested Properties object, not as a string.
   */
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

  public boolean isIncludeFilePath() {
    return includeFilePath;
  }

  public void setIncludeFilePath(boolean includeFilePath) {
    this.includeFilePath = includeFilePath;
  }

  public boolean isIncludeFileContent() {
    return includeFileContent;
  }

  public void setIncludeFileContent(boolean includeFileContent) {
    this.includeFileContent = includeFileContent;
  }

  public String getFileContent() {
    return fileContent;
  }

  public void setFileContent(String fileContent) {
    this.fileContent = fileContent;
  }

  public boolean isRunAlways() {
    return runAlways;
  }

  public void setRunAlways(boolean runAlways) {
    this.runAlways = runAlways;
  }

  @Override
  public Properties getProperties(Properties taskProperties, Map<String, String> inputMap,
      boolean allowEmptyValueForParams) throws Exception {
    taskProperties.put("serviceName", getServiceName());
    // The input data key is left out entirely when no input is set.
    if (getInputDataForSvc() != null) {
      taskProperties.put("inputDataForSvc", getInputDataForSvc());
    }
    if (isRunAlways()) {
      taskProperties.put("run_always", "true");
    } else {
      taskProperties.put("run_always", "false");
    }
    if (isIncludeFilePath()) {
      taskProperties.put("includeFilePath", "true");
    } else {
      taskProperties.put("includeFilePath", "false");
    }
    if (isIncludeFileContent()) {
      taskProperties.put("includeFileContent", "true");
    } else {
      taskProperties.put("includeFileContent", "false");
    }

    // For example, "STREAM" gives "stream", while null or "text" give "bytes".
    if (getFileContent() != null && getFileContent().equalsIgnoreCase("stream")) {
      taskProperties.put("fileContent", "stream");
    } else {
      taskProperties.put("fileContent", "bytes");
    }
    if (outputMap != null) {
      taskProperties.put("outputMap", outputMap);
    }
    // The whole caller input map is carried along as a Properties value under inputVariableMap.
    taskProperties.put("inputVariableMap", mapAsProperties(inputMap));
    // Only sourceFilter is substituted, and this method does not set that key itself.
    replaceRuntimeProperties(taskProperties, inputMap, new String[] { "sourceFilter" }, allowEmptyValueForParams);

    return taskProperties;
  }
  @Override
  public String getTaskType() {
    return "execute_is_service";
  }

  @Override
  public String getPluginName() {
    return "activetask";
  }

  @Override
  public boolean validateProperties(List<String> errorList) {
    return isEmpty(getServiceName(), "serviceName", errorList);
  }
}
