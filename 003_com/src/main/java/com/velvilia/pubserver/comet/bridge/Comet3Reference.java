package com.velvilia.pubserver.comet.bridge;

import com.velvilia.pubserver.comet.entity.CometEntity;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 
 * Marks a field as a reference to a Comet (3) item, naming its comet3 type
 * and the comet container and item classes.
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Comet3Reference {

	/**
	 * The Comet 3 type and the comet container and item classes it maps to.
	 */
	Class<? extends Comet3Entity> comet3Type();

	Class<? extends CometEntity> cometContainer();

	Class<? extends CometEntity> cometItem();
}
