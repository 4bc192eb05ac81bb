package com.zallador.mft.data.certificate;

import java.util.List;

/**
 * <p>
 *     Value object to be displayed in the Manage Certificate Window in the UI.
 * </p>
 * <p>
 *     The total Record number is specified to control the pagination limit from the UI.
 * </p>
 *
 * @see MFTCertificate
 */
public class MFTCertificateListResponse {
    List<MFTCertificate> mftCertificateList;
    /**
     * The caller supplies this count, not the list, so it can differ from the list size, e.g. the
     * full total when the list holds only one page.
     */
    int totalRecords = 0;

    public MFTCertificateListResponse(List<MFTCertificate> mftCertificateList, int totalRecords) {
        this.mftCertificateList = mftCertificateList;
        this.totalRecords = totalRecords;
    }

    public List<MFTCertificate> getMftCertificateList() {
        return mftCertificateList;
    }

    public void setMftCertificateList(List<MFTCertificate> mftCertificateList) {
        this.mftCertificateList = mftCertificateList;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
