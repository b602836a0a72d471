/*
 * Stateless helper that searches a tree of components, where each component may hold child
 * components. getComponent runs a depth-first search for the first component whose identifier
 * matches, ignoring case. getComponentsForRecordValue collects, depth first, every component whose
 * value text contains the record value, and drops later ones with the same identifier and type as
 * a component already collected.
 */
package lantanix;

import com.velmedex.planning.ejb.gui.Component;

import java.util.LinkedList;
import java.util.List;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

@Stateless
@LocalBean
public class LantaNixHelper {

	public Component getComponent(String componentIdentifier, List<Component> components) {

		if (components != null) {
			for (Component component : components) {

				// A parent is checked before its children, so a match higher in the tree wins over
				// a deeper one, and a null child list simply ends that branch.
				if (componentIdentifier.equalsIgnoreCase(component.getIdentifier())) {
					return component;
				}

				Component componentFromComponent = getComponent(componentIdentifier, component.getComponents());

				if (componentFromComponent != null) {
					return componentFromComponent;
				}
			}
		}
		return null;
	}

    public boolean wizardValueNotNullNotEmpty(Component component) {
        // A wizard value made only of whitespace counts as empty.
        return component.getWizardValue() != null && !component.getWizardValue().trim().isEmpty();
    }

	public List<Component> getComponentsForRecordValue(String recordValue, List<Component> components) {

        List<Component> result = new LinkedList<>();

		if (components != null) {
			for (Component component : components) {
                // Null entries are skipped here, so neither the value check nor the recursion ever
                // sees a null component.
                if (component == null) continue;

                if (recordValueIsCorrect(recordValue, component)) addComponent(result, component);

				List<Component> componentsFromComponent = getComponentsForRecordValue(recordValue, component.getComponents());

				if (componentsFromComponent != null) {
                    for (Component component2 : componentsFromComponent)
                        addComponent(result, component2);
				}
			}
		}
		return result;
	}

    private void addComponent(List<Component> result, Component component) {
        // Uniqueness is checked by a linear scan of the result: two components with identifier "A"
        // and type "text" yield only the first, even if their values differ.
        if (!componentExists(result, component.getIdentifier(), component.getType())) {
            result.add(component);
        }
    }

    private boolean componentExists(List<Component> components, String identifier, String type) {
        boolean result = false;
        for (Component component : components) {
            if (identifier.equals(component.getIdentifier()) &&
                    type.equals(component.getType())) {
                result = true;
                break;
            }
        }
        return result;
    }

    public boolean recordValueIsCorrect(String recordValue, Component component) {
        return component != null && component.getValue() != null && valueIsCorrect(recordValue, component);
    }

    private boolean valueIsCorrect(String recordValue, Component component) {
        // This is substring containment, not equality: a record value "12" matches a component
        // value "A123".
        return component.getValue().getValue() != null && component.getValue().getValue().indexOf(recordValue) != -1;
    }
}
