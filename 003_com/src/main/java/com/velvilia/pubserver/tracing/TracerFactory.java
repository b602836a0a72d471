/*
 * Static factory that returns a new Tracer or Tracer2 on every call; the Tracer2 constructors are
 * package-private, so code in other packages gets its instances here.
 */
package com.velvilia.pubserver.tracing;

public final class TracerFactory {

	private TracerFactory() {
	}

	public static Tracer2 getTracer2(Class<?> clazz) {
		return new Tracer2(clazz);
	}

	public static Tracer2 getTracer2(Class<?> clazz, String source) {
		return new Tracer2(clazz, source);
	}

	public static Tracer getTracer(Class<?> clazz) {
		return new Tracer(clazz);
	}

	public static Tracer getTracer(Class<?> clazz, String source) {
		return new Tracer(clazz, source);
	}

}
