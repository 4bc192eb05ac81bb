package com.zallador.mft.data.acdl;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the com.zallador.mft.data.acdl package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    /**
     * The namespace must match the one in package-info, or the asset_composite element will not
     * resolve.
     */
    private final static QName _AssetComposite_QNAME = new QName("http://namespaces.zallador.com/acdl/1.0", "asset_composite");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.zallador.mft.data.acdl
     * 
     */
    public ObjectFactory()
    {
    }

    /**
     * Create an instance of {@link ACDLComposite }
     * 
     */
    public ACDLComposite createACDLComposite()
    {
        // Each factory method returns a new, empty instance. Lists start null and are created by
        // their getters.
        return new ACDLComposite();
    }

    /**
     * Create an instance of {@link ACDLComponent }
     * 
     */
    public ACDLComponent createACDLComponent()
    {
        return new ACDLComponent();
    }

    /**
     * Create an instance of {@link DependsOn }
     * 
     */
    public DependsOn createDependsOn()
    {
        return new DependsOn();
    }

    /**
     * Create an instance of {@link BuildInfo }
     * 
     */
    public BuildInfo createBuildInfo()
    {
        return new BuildInfo();
    }

    /**
     * Create an instance of {@link PropertyType }
     * 
     */
    public PropertyType createPropertyType()
    {
        return new PropertyType();
    }

    /**
     * Create an instance of {@link Implementation }
     * 
     */
    public Implementation createImplementation()
    {
        return new Implementation();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ACDLComposite }{@code >}
     * 
     * @param value
     * Java instance representing xml element's value.
     * @return
     * the new instance of {@link JAXBElement }{@code <}{@link ACDLComposite }{@code >}
     */
    @XmlElementDecl(namespace = "http://namespaces.zallador.com/acdl/1.0", name = "asset_composite")
    public JAXBElement<ACDLComposite> createAssetComposite(ACDLComposite value)
    {
        // A null scope declares a global element. The value is stored as given, so later changes
        // to it show up when it is marshalled.
        return new JAXBElement<ACDLComposite>(_AssetComposite_QNAME, ACDLComposite.class, null, value);
    }

}
