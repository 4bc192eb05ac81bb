package com.zallador.mft.data.dbarchive;

import java.io.Serializable;

/**
 * One archived transfer record in an ActiveTransferArchiveDataResponse.
 */
public class ActiveTransferArchiveData implements Serializable {

	private static final long serialVersionUID = 1L;
}
