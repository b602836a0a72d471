/*
 * Reads, from a list of configuration properties, which document parameter holds each context
 * dimension. The enum gives each dimension the property name to look for.
 * getDocumentParameterFromConfig returns the value of the first property with that name, or ""
 * when no property matches or the matching value is null.
 */
package helpers.context.config;

import com.velmedex.planning.ejb.gui.Property;

import java.util.List;

public class ContextProperties implements DocumentParametersGetter {

	private final List<Property> properties;

	public enum ContextCreationWizardPropertyIdentifier {
		COUNTRY("countryParameterIdentifier"),
		LANGUAGE("languageParameterIdentifier"),
		ASSORTMENT("assortmentParameterIdentifier"),
		WELL("wellParameterIdentifier");

		private final String identifier;

		ContextCreationWizardPropertyIdentifier(String identifier) {
			this.identifier = identifier;
		}

		@Override
		public String toString() {
			return identifier;
		}
	}

	public ContextProperties(List<Property> properties) {
		this.properties = properties;
	}

	@Override
	public String getDocumentParameterFromConfig(ContextCreationWizardPropertyIdentifier identifier) {
		String documentParameter = "";

		for(Property property : properties){
			if(property.getName().equals(identifier.toString())){
				documentParameter = property.getValue();
				break;
			}
		}

		return emptyIfNull(documentParameter);
	}

	private String emptyIfNull(String documentParameter) {
		return documentParameter == null
			? ""
			: documentParameter;
	}
}
