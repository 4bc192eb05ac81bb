/*
 * Bundles the assets of a running agent: its Agent, the events assigned to it held in a concurrent
 * map keyed by string, and retry settings that default to retryCount 3 and
 * retryIntervalInMilliSecs 1000. The static verify method rejects an instance that lacks an agent
 * or an agent id.
 */
package com.zallador.mft.data.agents.runtime;

import com.zallador.mft.data.agents.agent.Agent;
import com.zallador.mft.data.agents.events.AgentEvent;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Base Runtime Asset Entity, containing pieces of required assets for any runtime.
 */
public class AgentRuntimeAssets implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
	 * Events assigned to this running instance of Agent.
	 */ 
	private ConcurrentHashMap<String, AgentEvent> eventMap = new ConcurrentHashMap<String, AgentEvent>(); 
	
	/*
	 * One Asset to match with Agent object
	 */
	Agent agent;
	int retryCount =3;
	long retryIntervalInMilliSecs = 1000;
	
	
	public static void verify(AgentRuntimeAssets agentRuntimeAssets) throws IOException{
		
		// Throws an IOException with no message when the instance, its agent or the agent's id is
		// null. The checks run left to right, so getAgent() is never called on a null instance.
		if(agentRuntimeAssets == null || agentRuntimeAssets.getAgent() == null || agentRuntimeAssets.getAgent().getId() == null) {
			throw new IOException() ;
		}
		
	}

	
	
	
	public ConcurrentHashMap<String, AgentEvent> getEventMap() {
		return eventMap;
	}
	public void setEventMap(ConcurrentHashMap<String, AgentEvent> eventMap) {
		this.eventMap = eventMap;
	}
	public Agent getAgent() {
		return agent;
	}
	public void setAgent(Agent agent) {
		this.agent = agent;
	}
	public int getRetryCount() {
		return retryCount;
	}
	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}



	public long getRetryIntervalInMilliSecs() {
		return retryIntervalInMilliSecs;
	}



	public void setRetryIntervalInMilliSecs(long retryIntervalInMilliSecs) {
		this.retryIntervalInMilliSecs = retryIntervalInMilliSecs;
	}	




	
}
