/*
 * Resolves a document's country, language, assortment and well values from its document
 * parameters, guided by configuration properties and the entity's first context definition. For
 * each dimension, the definition's type string selects a mode through ContextType.getType, and the
 * configuration names the document parameter to read. getValue then returns that parameter's value
 * (dynamic), the value after a check against the definition's static value (static), or ""
 * (unused).
 */
package helpers.context;

import com.velvilia.pubserver.entity.ContextDefinition;
import com.velmedex.planning.ejb.gui.Property;
import com.velmedex.server.entities.cometStandard.PucDocumentParam;
import com.velmedex.server.exception.ServerException;

import helpers.context.config.ContextProperties;

import java.util.Collection;
import java.util.List;

public class ContextData implements ContextParametersGetters, ContextValuesGetters {

	/**
	 * Maps each context dimension to the name of the document parameter that carries it.
	 */
	private final ContextProperties contextProperties;
	private final Collection<PucDocumentParam> documentParameters;
	/**
	 * Only the first context definition passed to the constructor is kept.
	 */
	private final ContextDefinition contextDefinitionOfEntity;

	public ContextData(final Collection<PucDocumentParam> documentParameters,
			List<Property> propertiesTagInConfigFile, List<ContextDefinition> contextDefinitionsOfEntity) {
		this.documentParameters = documentParameters;

		contextProperties = new ContextProperties(propertiesTagInConfigFile);

		// Construction fails with NullPointerException for a null or empty list, so every getter
		// can rely on a definition being present.
		if (contextDefinitionsOfEntity == null || contextDefinitionsOfEntity.isEmpty()) {
			throw new NullPointerException("Context definition doesn't exist for given entity");
		} else {
			contextDefinitionOfEntity = contextDefinitionsOfEntity.get(0);
		}
	}

	@Override
	public String getCountryValue() throws ServerException {
		// A type string that matches no ContextType makes getType throw
		// UnsupportedOperationException before any parameter is read.
		ContextType countryType = ContextType.getType(contextDefinitionOfEntity.getCountry());
		return getValue(countryType, getCountryParameter(), contextDefinitionOfEntity.getStaticCountry());
	}

	@Override
	public String getLanguageValue() throws ServerException {
		ContextType languageType = ContextType.getType(contextDefinitionOfEntity.getLanguage());
		return getValue(languageType, getLanguageParameter(), contextDefinitionOfEntity.getStaticLanguage());
	}

	@Override
	public String getAssortmentValue() throws ServerException {
		ContextType assortmentType = ContextType.getType(contextDefinitionOfEntity.getAssortment());
		return getValue(assortmentType, getAssortmentParameter(), contextDefinitionOfEntity.getStaticAssortment());
	}

	@Override
	public String getWellValue() throws ServerException {
		ContextType wellType = ContextType.getType(contextDefinitionOfEntity.getWell());
		return getValue(wellType, getWellParameter(), contextDefinitionOfEntity.getStaticWell());
	}

	@Override
	public String getCountryParameter() {
		// Returns "" when the configuration has no such property, and that name then matches only
		// a document parameter whose identifier is "".
		return contextProperties
				.getDocumentParameterFromConfig(ContextProperties.ContextCreationWizardPropertyIdentifier.COUNTRY);
	}

	@Override
	public String getLanguageParameter() {
		return contextProperties
				.getDocumentParameterFromConfig(ContextProperties.ContextCreationWizardPropertyIdentifier.LANGUAGE);
	}

	@Override
	public String getAssortmentParameter() {
		return contextProperties
				.getDocumentParameterFromConfig(ContextProperties.ContextCreationWizardPropertyIdentifier.ASSORTMENT);
	}

	@Override
	public String getWellParameter() {
		return contextProperties
				.getDocumentParameterFromConfig(ContextProperties.ContextCreationWizardPropertyIdentifier.WELL);
	}

	private String getValue(ContextType contextType, String parameter, String staticValue) throws ServerException {
		String value;

		// getType never returns null, so one of the labelled cases always applies and the default
		// branch behaves like UNUSED.
		switch (contextType) {
            case DYNAMIC:
                value = getValueOfParameter(parameter);
                break;
            case STATIC:
                value = getStaticValue(parameter, staticValue);
                break;
			case UNUSED:
			default:
				value = "";
				break;
		}

		return value;
	}

	private String getStaticValue(String parameter, String staticValue) throws ServerException {
		String value = getValueOfParameter(parameter);

		// Example: if the document parameter holds "DE" and the definition's static value is "AT",
		// a ServerException reports both values; a missing parameter reads as "" and fails the
		// same way unless the static value is also "".
		if(!value.equals(staticValue)) {
			throw new ServerException(0, this, "Static value of parameter in ISON and in document parameters are not the same./nParameter: " + parameter + ", value: " + value + ", static value: " + staticValue);
		}

		return value;
	}

	private String getValueOfParameter(String parameter) {
		String value = "";

		// The first parameter with a matching identifier wins; when none matches, the result stays
		// "".
		for(PucDocumentParam pucDocumentParam : documentParameters){
			String paramIdentifier = pucDocumentParam.getIdentifier();

			// The configured name is the receiver of equals, so document parameters with a null
			// identifier are simply skipped.
			if(parameter.equals(paramIdentifier)){
				value = pucDocumentParam.getValue();
				break;
			}
		}

		return value;
	}
}
