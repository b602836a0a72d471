package com.velvilia.pubserver.comet.bridge;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention makes the hierarchy readable through reflection at run time.
 */
@Inherited
@Documented
@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
/**
 * Annotation for methods that provide a list of all top-level entities of a specific type.
 * 
 * If this annotation is present the index of method attributes determins what returned value
 * must be used to identify the entity externally
 *
 */
public @interface CometFindStatement
{
	/**
	 * Gets the hierarchy this method works on. Default is {@link Hierarchy.BUCKET} */
	public Hierarchy hierarchy() default Hierarchy.BUCKET;

	/**
	 * The hierarchy identifies whether to use the 'buckte' or the 'planning' hierarchy.
	 * 
	 * IDs may overlap between objects that belong to different hierarchies.
	 */
	public enum Hierarchy
	{
		/**
		 * Lowercase external identifier; it is used as the string form of the hierarchy.
		 */
		BUCKET("bucket"),
		PLANNING("planning");
		
		/**
		 * Package-private and not final, so code in this package could change it.
		 */
		String identifier;
		
		private Hierarchy(String identifier)
		{
			this.identifier = identifier;
		}
		
		/**
		 * Returns "bucket" or "planning", never the enum constant name.
		 */
		public String getIdentifier()
		{
			return this.identifier;
		}
	}
}
