package com.zallador.mft.data.rba;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The data access side of a role's permissions, beside RBAUiPermissions.
 */
@XmlRootElement(name = "dataaccesspermissions")
@XmlAccessorType(XmlAccessType.FIELD)
public class RBADataAccessPermissions implements Serializable {

	private static final long serialVersionUID = 1L;
}
