package com.zallador.security.saml2.websso;

/** Stand-in for the maker's SAML library: the binding that outgoing requests use. */
public class WebSsoOptionsDto {

	String binding;

	public static WebSsoOptionsDto newInstance(String binding) {
		WebSsoOptionsDto dto = new WebSsoOptionsDto();
		dto.binding = binding;
		return dto;
	}

	public String getBinding() {
		return binding;
	}
}
