/*
 * Serializable, JAXB-bindable record that maps a partner's id and name to its corporation, org
 * unit and two flags. It also implements MFTData, and its getId and getName simply return the
 * partner id and partner name. Code that handles it as MFTData therefore sees the same values as
 * the partner getters.
 */
package com.zallador.mft.data.user;

import com.zallador.mft.data.assets.MFTData;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * As a JAXB root element, it relies on the implicit no-argument constructor and on the public
 * getter and setter pairs.
 */
@XmlRootElement
public class PartnerMapping implements Serializable, MFTData {
    private static final long serialVersionUID = 1464213920473824109L;
    private String partnerId;
    private String partnerName;
    private String corporationName;
    /**
     * Starts as a single space rather than null, so an unset org unit reads as " ". The other
     * strings start null and both flags start false.
     */
    private String partnerOrgUnit = " ";
    private boolean isTNPartner;
    private boolean isEnterprise;

    /**
     * @return the partnerId
     */
    public String getPartnerId() {
        return partnerId;
    }

    /**
     * @param partnerId the partnerId to set
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * @return the partnerName
     */
    public String getPartnerName() {
        return partnerName;
    }

    /**
     * @param partnerName the partnerName to set
     */
    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    /**
     * @return the isTNPartner
     */
    public boolean isTNPartner() {
        return isTNPartner;
    }

    /**
     * @param isTNPartner the isTNPartner to set
     */
    public void setTNPartner(boolean isTNPartner) {
        this.isTNPartner = isTNPartner;
    }

    /**
     * @return the isEnterprise
     */
    public boolean isEnterprise() {
        return isEnterprise;
    }

    /**
     * @param isEnterprise the isEnterprise to set
     */
    public void setEnterprise(boolean isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    /**
     * Delegates to getPartnerId, so it returns null until the id is set.
     */
    @Override
    public String getId() {
        return getPartnerId();
    }

    @Override
    public String getName() {
        return getPartnerName();
    }

    public String getCorporationName() {
        return corporationName;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public String getPartnerOrgUnit() {
        return partnerOrgUnit;
    }

    public void setPartnerOrgUnit(String partnerOrgUnit) {
        this.partnerOrgUnit = partnerOrgUnit;
    }
}
