package com.wm.util;

import java.util.Vector;

/** Stand-in for the integration-server host's List: a Vector-like list. */
public class List extends Vector<Object> {
	private static final long serialVersionUID = 1L;
}
