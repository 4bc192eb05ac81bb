/*
 * Converts ExportData into ACDL XML. Each asset, except those under the serverPreference type,
 * becomes a component named type.id.Base64(display name). Its dependsOn entries come from its
 * references, then from type-specific fields of its export object, then from
 * VariableSubstituteUtils. writeToAcdlFile wraps the components in a composite that carries build
 * info, and the composite is marshalled through JAXB. Dependency values follow the pattern
 * source:kind.id or source:kind.id.encodedName, and built-in identities are left out by
 * case-insensitive lookups in the static sets, which the shown code only reads.
 */
package com.zallador.mft.acdl;

import com.zallador.mft.data.acdl.ACDLComponent;
import com.zallador.mft.data.acdl.ACDLComposite;
import com.zallador.mft.data.acdl.BuildInfo;
import com.zallador.mft.data.acdl.DependsOn;
import com.zallador.mft.data.acdl.Implementation;
import com.zallador.mft.data.acdl.ObjectFactory;
import com.zallador.mft.data.assets.AssetReference;
import com.zallador.mft.data.assets.ExportData;
import com.zallador.mft.data.assets.MFTAsset;
import com.zallador.mft.data.events.PostProcessEvent;
import com.zallador.mft.data.rba.RBARole;
import com.zallador.mft.data.user.PartnerMapping;
import com.zallador.mft.data.user.UserConfig;
import com.zallador.mft.data.user.UserIdentity;
import com.zallador.mft.data.user.VFSUserAccess;
import com.zallador.mft.data.user.VirtualFileObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * ACDLUtil is a helper library to read values from {@link ExportData} and write
 * them to acdl XML.
 * <p>
 * This class looks out for following in each given asset:<br>
 * 1. Asset dependencies<br>
 * 2. Asset property holding an associated deployable object
 * 
 */
public class ACDLUtil {

	/**
	 * The private constructor keeps the class static-only.
	 */
	private ACDLUtil() {
		super();
	}

	/**
	 * A single factory creates every ACDL element that this class builds.
	 */
	private static ObjectFactory acdlFactory = new ObjectFactory();
	/**
	 * These sets hold built-in identities that never become dependencies. They are stored in lower
	 * case because each lookup trims and lower-cases the id first.
	 */
	private static Set<String> defaultMwsUsers = new HashSet<>(
			Arrays.asList("administrator", "deleteditems", "designer", "guest", "sysadmin", "webm_clusteruser", "webm_sysuser"));
	private static Set<String> defaultMwsGroups = new HashSet<>(Arrays.asList("everyone"));
	private static Set<String> defaultMwsRoles = new HashSet<>(
			Arrays.asList("admin role", "my webmethods administrators", "my webmethods users", "mft administrators", "mft mws users"));
	/**
	 * This set is consulted only for roles whose authentication source is "IS".
	 */
	private static Set<String> defaultISGroups = new HashSet<>(Arrays.asList("administrators", "everybody", "mftadministrators", "replicators",
			"anonymous", "developers", "mftmonitoringusers", "mftuisers", "mftusers"));

	/**
	 * Converts every asset of ExportData, except server preferences, to an
	 * ACDLComponent.
	 * 
	 * @param exportData
	 *            : the exported assets
	 */
	public static List<ACDLComponent> fetchAssetComponents(ExportData exportData) {
		// Components come out in the iteration order of the map's keys, and within each key in
		// list order.
		Map<String, List<MFTAsset>> assetMap = exportData.getAssetData();
		Set<String> keys = assetMap.keySet();
		final List<ACDLComponent> assetComponentList = new ArrayList<>();
		List<?> dependencyList = null;
		ACDLComponent tempComponent;
		for (String type : keys) {
			List<MFTAsset> assetList = assetMap.get(type);
			for (MFTAsset asset : assetList) {
				if ("serverPreference".equals(type)) {
					continue;
				}
				tempComponent = toACDLComponent(type, asset);
				// The entries returned by VariableSubstituteUtils are appended after the dependsOn
				// entries that toACDLComponent already added.
				dependencyList = VariableSubstituteUtils.fetchPropertyTypeList(type, asset.getExportObject());
				if (null != dependencyList && !dependencyList.isEmpty()) {
					tempComponent.getPropertyOrDependsOn().addAll(dependencyList);
				}
				if (null != tempComponent) {
					assetComponentList.add(tempComponent);
				}
			}

		}
		return assetComponentList;
	}

	/**
	 * @param ACDLFile
	 *            : The acdl file to be written
	 * @param componentList
	 *            : List of ACDLComponent
	 * @return true if the file was written
	 */
	public static boolean writeToAcdlFile(File ACDLFile, List<ACDLComponent> componentList) {

		ACDLComposite composite = acdlFactory.createACDLComposite();
		String fullName = ACDLFile.getName();
		// The ".acdl" suffix is cut off by length, so the name must end with it, as createAcdl
		// ensures. For example, orders.xml.acdl gives the name orders.xml. A name shorter than
		// five characters would throw.
		String name = fullName.substring(0, (fullName.length() - ".acdl".length()));
		composite.setName(name);
		composite.setDisplayName("ActiveTransfer_" + name);
		composite.setTargetNamespace("http://namespaces.zallador.com/webMethods/MFT");
		// This is an empty string unless ACDLGenerator.main has run.
		String buildVersion = ACDLGenerator.getBuildNumber();
		composite.setRuntimeVersion(buildVersion);

		// Set build info at composite level
		BuildInfo buildTimeStamp = acdlFactory.createBuildInfo();
		buildTimeStamp.setName("BuildTimeStamp");
		// The timestamp is epoch milliseconds taken at write time, so each regeneration changes
		// the file content.
		buildTimeStamp.setValue(String.valueOf(System.currentTimeMillis()));

		BuildInfo buildVersionInfo = acdlFactory.createBuildInfo();
		buildVersionInfo.setName("BuildVersion");
		buildVersionInfo.setValue(buildVersion);
		// The resulting order inside the composite is timestamp, version, then the components.
		composite.getPropertyOrAssetOrBuildInfo().add(buildTimeStamp);
		composite.getPropertyOrAssetOrBuildInfo().add(buildVersionInfo);
		composite.getPropertyOrAssetOrBuildInfo().addAll(componentList);

		return ACDLUtil.writeACDLToFile(composite, ACDLFile);
	}

	/**
	 * @param file
	 *            : the file passed
	 * @return It shall return the acdl object if all went well
	 */
	public static ACDLComposite readCompositeFile(File file) {
		JAXBContext jc = null;
		JAXBElement<ACDLComposite> composite = null;
		Unmarshaller unmarshaller = null;
		try {
			jc = JAXBContext.newInstance("com.zallador.mft.data.acdl");//$NON-NLS-1$
			unmarshaller = jc.createUnmarshaller();
			try (FileInputStream in = new FileInputStream(file)) {
				// The cast is unchecked. A missing file, invalid XML or a different root element
				// is printed, and null is returned.
				composite = (JAXBElement<ACDLComposite>) unmarshaller.unmarshal(in);
			}
		}
		catch (Exception e) {

			e.printStackTrace();
		}
		return null != composite ? composite.getValue() : null;
	}

	/**
	 * Writes the given composite to XML based on jaxb binding
	 * 
	 * @param composite
	 *            : composite instance
	 * @param file
	 *            : file to be written
	 */
	public static boolean writeACDLToFile(ACDLComposite composite, File file) {

		JAXBContext jc;
		boolean result = true;
		try {
			jc = JAXBContext.newInstance("com.zallador.mft.data.acdl");//$NON-NLS-1$

			Marshaller marshaller = jc.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			final ObjectFactory factory = new ObjectFactory();
			// The factory's element wrapper supplies the root element under which the composite is
			// marshalled.
			JAXBElement<ACDLComposite> catalogJAXB = factory.createAssetComposite(composite);

			// FileOutputStream truncates the file when it opens, so a marshal failure can leave
			// the file empty or partly written while the method returns false.
			try (FileOutputStream out = new FileOutputStream(file)) {
				marshaller.marshal(catalogJAXB, out);
			}
		}
		catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * type and asset are used to construct a new instance of ACDLComponent
	 * 
	 * @param type
	 *            : Asset type
	 * @param asset
	 *            : generated asset
	 */
	public static ACDLComponent toACDLComponent(String type, MFTAsset asset) {
		final ACDLComponent acdlComponent = acdlFactory.createACDLComponent();
		acdlComponent.setDisplayName(getAssetDisplayName(asset));
		// getBytes uses the platform default charset. For example, type VFS, id 12 and display
		// name "in" give the name VFS.12.aW4=.
		String encodedName = Base64.getEncoder().encodeToString(getAssetDisplayName(asset).getBytes());
		acdlComponent.setName(type + "." + asset.getId() + "." + encodedName);
		List<AssetReference> referenceList = asset.getReference();

		// NB: server preference and user references are skipped
		if (null != referenceList) {
			for (AssetReference reference : referenceList) {
				// References of type serverPreference or user produce no dependency here. All
				// other references become MFT:type.id.Base64(reference name).
				if ("serverPreference".equals(reference.getType())) {//$NON-NLS-1$
					continue;
				}
				else if ("user".equals(reference.getType())) {
					continue;
				}
				DependsOn dependsOn = acdlFactory.createDependsOn();
				String encodedReferenceName = Base64.getEncoder().encodeToString(reference.getName().getBytes());
				dependsOn.setValue("MFT" + ":" + reference.getType() + "." + reference.getId() + "." + encodedReferenceName);//$NON-NLS-1$
				acdlComponent.getPropertyOrDependsOn().add(dependsOn);
			}
		}
		// Type-specific dependencies follow the reference-based ones.
		acdlComponent.getPropertyOrDependsOn().addAll(assetReferencesAsDependsOn(type, asset));

		Implementation implementation = acdlFactory.createImplementation();
		implementation.setType(type);
		acdlComponent.setImplementationGeneric(implementation);
		acdlComponent.setIsDeployable(true);
		return acdlComponent;
	}

	/**
	 * For a UserConfig, a suffix matching the type code is appended, and an unknown code appends
	 * nothing; the user type must not be null, because a switch on null throws. For an RBARole,
	 * the role's user identifier is returned instead of the asset name.
	 */
	private static String getAssetDisplayName(MFTAsset asset) {
		StringBuilder displayName = new StringBuilder(asset.getName());
		String userTypeString = "";
		if (asset.getExportObject() instanceof UserConfig) {
			String userType = ((UserConfig) asset.getExportObject()).getUserType();
			switch (userType) {
			case "R":
				userTypeString = " (Role)";
				break;
			case "G":
				userTypeString = " (Group)";
				break;
			case "U":
				userTypeString = " (User)";
			}
		}
		else if (asset.getExportObject() instanceof RBARole) {
			return ((RBARole) asset.getExportObject()).getUserIdentifier();
		}
		return displayName.append(userTypeString).toString();
	}

	/**
	 * The cast must match the type key; for example, a "VFS" asset whose export object is not a
	 * VirtualFileObject throws ClassCastException. Types without a case get an empty list.
	 */
	private static List<DependsOn> assetReferencesAsDependsOn(String assetType, MFTAsset asset) {

		List<DependsOn> dependsOns = new ArrayList<>();

		if (null == asset.getExportObject()) {
			return dependsOns;
		}

		switch (assetType) {
		case "partnerMapping":
			dependsOns = assetReferencesAsDependsOn((PartnerMapping) asset.getExportObject());
			break;

		case "VFS":
			dependsOns = assetReferencesAsDependsOn((VirtualFileObject) asset.getExportObject());
			break;

		case "postProcessEvent":
			dependsOns = assetReferencesAsDependsOn((PostProcessEvent) asset.getExportObject());
			break;

		case "user":
			dependsOns = assetReferencesAsDependsOn((UserConfig) asset.getExportObject());
			break;

		case "rba":
			dependsOns = assetReferencesAsDependsOn((RBARole) asset.getExportObject());
			break;

		default:
			break;
		}

		return dependsOns;
	}

	private static List<DependsOn> assetReferencesAsDependsOn(PartnerMapping partnerMapping) {
		final List<DependsOn> acdlDepList = new ArrayList<>();

		if (null == partnerMapping) {
			return acdlDepList;
		}
		// Only partners flagged as TN and having a name yield a dependency. An empty or null org
		// unit is replaced by a single space, so the value always has an encoded part after the
		// "_".
		if (partnerMapping.isTNPartner() && null != partnerMapping.getPartnerName()) {
			DependsOn dep = acdlFactory.createDependsOn();
			String orgUnit = partnerMapping.getPartnerOrgUnit();
			if (null == orgUnit || orgUnit.isEmpty()) {
				orgUnit = " ";
			}
			dep.setValue("TN:partner." + partnerMapping.getPartnerId() + "." + com.wm.util.Base64.encodeUTF8(partnerMapping.getCorporationName())
					+ "_" + com.wm.util.Base64.encodeUTF8(orgUnit));
			acdlDepList.add(dep);
		}

		return acdlDepList;
	}

	private static List<DependsOn> assetReferencesAsDependsOn(UserConfig userConfig) {
		final List<DependsOn> acdlDepList = new ArrayList<>();

		// Built-in identities are skipped. The user type must be non-null, because both helpers
		// switch on it.
		if (null == userConfig || isMwsSystemArtifacts(userConfig.getId(), userConfig.getUserType())) {
			return acdlDepList;
		}
		DependsOn dep = acdlFactory.createDependsOn();
		// For example, id ops with type G gives a value ending in ":Group.ops".
		dep.setValue("MWS" + ":" + getMWSUserType(userConfig) + "." + userConfig.getId());
		acdlDepList.add(dep);

		return acdlDepList;
	}

	private static List<DependsOn> assetReferencesAsDependsOn(RBARole rbaRole) {
		final List<DependsOn> acdlDepList = new ArrayList<>();

		if (null == rbaRole) {
			return acdlDepList;
		}

		// Built-in names are filtered only for the "MWS" and "IS" sources, and each uses its own
		// set; roles from any other source always yield a dependency.
		if ("MWS".equals(rbaRole.getAuthenticationSource()) && isMwsSystemArtifacts(rbaRole.getName(), rbaRole.getType().getUserIdentity())) {
			return acdlDepList;
		}
		else if ("IS".equals(rbaRole.getAuthenticationSource()) && isIsSystemArtifacts(rbaRole.getName())) {
			return acdlDepList;
		}

		DependsOn dep = acdlFactory.createDependsOn();
		// The value is built from the authentication source, then the type's description, then the
		// role name.
		dep.setValue(rbaRole.getAuthenticationSource() + ":" + rbaRole.getType().getDescription() + "." + rbaRole.getName());
		acdlDepList.add(dep);

		return acdlDepList;
	}

	/**
	 * Any unknown code maps to User, while a null code throws in the switch.
	 */
	private static String getMWSUserType(UserConfig userConfig) {
		String type = null;
		switch (userConfig.getUserType()) {
		case "U":
			type = "User";
			break;

		case "G":
			type = "Group";
			break;

		case "R":
			type = "Role";
			break;

		default:
			type = "User";
		}

		return type;
	}

	/**
	 * Unknown type codes are never treated as built-in. userId must not be null, since it is
	 * trimmed.
	 */
	private static boolean isMwsSystemArtifacts(String userId, String type) {
		boolean result = false;

		switch (type) {
		case "U":
			result = defaultMwsUsers.contains(userId.trim().toLowerCase());
			break;
		case "G":
			result = defaultMwsGroups.contains(userId.trim().toLowerCase());
			break;
		case "R":
			result = defaultMwsRoles.contains(userId.trim().toLowerCase());
			break;
		default:
			result = false;
		}

		return result;
	}

	private static boolean isIsSystemArtifacts(String userId) {
		return defaultISGroups.contains(userId.trim().toLowerCase());
	}

	private static List<DependsOn> assetReferencesAsDependsOn(VirtualFileObject vfsObj) {
		final List<DependsOn> acdlDepList = new ArrayList<>();

		if (null == vfsObj) {
			return acdlDepList;
		}

		String parID = vfsObj.getVirtualParentID();

		String parPath;
		// A null parent path becomes an empty string, so the value then ends with a dot, as in
		// MFT:VFS.7.
		if (null == vfsObj.getVirtualParentPath()) {
			parPath = "";//$NON-NLS-1$
		}
		else {
			parPath = Base64.getEncoder().encodeToString(vfsObj.getVirtualParentPath().getBytes());
		}

		// The parent folder becomes a dependency only when the parent ID is non-empty.
		if (null != parID && !parID.isEmpty()) {
			DependsOn dep = acdlFactory.createDependsOn();
			dep.setValue("MFT" + ":"//$NON-NLS-1$//$NON-NLS-2$
					+ "VFS" + "."//$NON-NLS-1$//$NON-NLS-2$
					+ parID + "."//$NON-NLS-1$
					+ parPath);
			acdlDepList.add(dep);
		}

		VFSUserAccess[] vfsUsers = vfsObj.getUsers();
		String encodedUser;
		if (null != vfsUsers && vfsUsers.length >= 0) {
			for (VFSUserAccess vfsUser : vfsUsers) {
				DependsOn dep = acdlFactory.createDependsOn();
				// The encoded part is the user id plus the type suffix. For example, id ops with
				// type U encodes "ops (User)", which lines up with the name of a user component
				// whose asset name equals the id.
				encodedUser = Base64.getEncoder().encodeToString((vfsUser.getUserId() + getUserTypeString(vfsUser.getUserType())).getBytes());

				dep.setValue("MFT:user" + "." + vfsUser.getUserId() + "." + encodedUser);
				acdlDepList.add(dep);
			}
		}
		return acdlDepList;
	}

	private static List<DependsOn> assetReferencesAsDependsOn(PostProcessEvent postProcessEvent) {
		final List<DependsOn> acdlDepList = new ArrayList<>();

		// An event with no user list yields no dependencies.
		if (null == postProcessEvent || null == postProcessEvent.getEventUser()) {
			return acdlDepList;
		}
		String encodedUser;
		for (UserIdentity user : postProcessEvent.getEventUser()) {
			DependsOn dep = acdlFactory.createDependsOn();
			encodedUser = Base64.getEncoder().encodeToString((user.getUserId() + getUserTypeString(user.getUserType())).getBytes());

			dep.setValue("MFT" + ":" + "user" + "." + user.getUserId() + "." + encodedUser);
			acdlDepList.add(dep);
		}
		return acdlDepList;

	}

	/**
	 * Null and unknown codes both give an empty suffix, so the encoded value is then just the user
	 * id.
	 */
	private static String getUserTypeString(String userType) {
		if (null == userType) {
			return "";
		}
		switch (userType) {
		case "R":
			return " (Role)";
		case "G":
			return " (Group)";
		case "U":
			return " (User)";
		default:
			return "";
		}
	}
}
