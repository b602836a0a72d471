/*
 * Checks that an EntityModel copied through Java serialization can still take a new entity and
 * return that same object by its identifier.
 */
package com.velvilia.pubserver.entity;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class EntityModelTest {

	@Test
	void deserializedModelAcceptsEntities() throws Exception {
		EntityModel model = new EntityModel();
		model.setIdentifier("m1");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(model);
		}
		EntityModel copy;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			copy = (EntityModel) in.readObject();
		}

		EntityText text = new EntityText();
		text.setIdentifier("t1");
		// The entity is added to the copy rather than the original, which is what exercises the
		// deserialized state.
		copy.addEntity(text);
		assertSame(text, copy.getEntity("t1"));
	}
}
