package com.zallador.mft.data.agents.events;

import java.io.Serializable;

/**
 * The e-mail settings of an agent event's advanced data.
 */
public class EmailData implements Serializable {

	private static final long serialVersionUID = 1L;
}
