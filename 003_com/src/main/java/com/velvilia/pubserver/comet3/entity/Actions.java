package com.velvilia.pubserver.comet3.entity;

import com.velvilia.pubserver.comet.bridge.Comet3CollectionImpl;
import com.velvilia.pubserver.comet.entity.statement.Statement;
import com.velvilia.pubserver.comet.exception.CometException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * A list of {@link Action}s.
 * 
 */
@XmlRootElement(name = "actions")
@XmlSeeAlso(Action.class)
public class Actions extends Comet3CollectionImpl<Action> {

	private static final long serialVersionUID = -7490418744174836025L;

	/**
	 * Returns all actions which have the given type.
	 * 
	 * @param type
	 *            the {@link Statement.StatementDescriptor type} to use for the
	 *            search
	 * @return list of actions which match the given type, or <code>null</code>
	 *         if <code>type</code> was <code>null</code>
	 * @throws CometException
	 *             if <code>type</code> is not of
	 *             {@link Statement.StatementType#ACTION} or
	 *             {@link Statement.StatementType#DEFAULTACTION}
	 */
	public Actions findByStatementType(final Statement.StatementDescriptor type)
			throws CometException {
		if (type == null) {
			return null;
		}

		switch (type) {
		case REPEATING_ELEMENTS:
		case TABLE_LAYOUT_RULE:
		case TABLE_INSERT_METHOD:
		case PAGE_ADAPTION:
			// Script types are searched by typeId
			return findByTypeId(type.getScriptId());

		default:
			// other scripts are searched by classId
			if (type.getType() == Statement.StatementType.ACTION
					|| type.getType() == Statement.StatementType.DEFAULTACTION) {
				// Only action and default action descriptors can be looked up by class id; any
				// other type throws.
				return findByClassId(type.getScriptId());
			}
			throw new CometException(this, "Cannot search for actions of type='" //$NON-NLS-1$
					+ type.getType() + "' (identifier='" //$NON-NLS-1$
					+ type + "' in this list"); //$NON-NLS-1$
		}
	}

	/**
	 * Returns all actions which have the given typeId
	 * 
	 * @param typeId
	 *            the typeId to search
	 * @return list of actions which match the given typeId, (may be empty)
	 */
	public Actions findByTypeId(final int typeId) {
		final Actions result = new Actions();

		for (final Action action : this) {
			// Null types are skipped; equals autoboxes typeId to an Integer for the comparison.
			if (action.getType() != null && action.getType().equals(typeId)) {
				result.add(action);
			}
		}
		return result;
	}

	/**
	 * Returns all actions which have the given classId
	 * 
	 * @param classId
	 *            the classId to search
	 * @return list of actions which match the given classId (may be empty)
	 */
	public Actions findByClassId(final int classId) {
		final Actions result = new Actions();

		for (final Action action : this) {
			// Null class ids are skipped, so they never match.
			if (action.getClassId() != null && action.getClassId().equals(classId)) {
				result.add(action);
			}
		}
		return result;
	}

}
