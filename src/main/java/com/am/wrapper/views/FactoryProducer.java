/*
 * Returns a new factory for the requested ad network on each call. A null type makes the switch
 * throw NullPointerException.
 */
package com.am.wrapper.views;

public class FactoryProducer {

	public enum FactoryType {MOPUB, AMAZON}


	public static CustomViewAbstractFactory getFactory(FactoryType factoryType) {
		CustomViewAbstractFactory factory;
		switch (factoryType) {
			case MOPUB:
				factory = new MopubCustomViewFactory();
				break;
			case AMAZON:
				factory = new AmazonCustomViewFactory();
				break;
			default:
				throw new UnsupportedOperationException("you must specified factory type");
		}
		return factory;
	}
}
