/*
 * Combines the property access and flag interfaces and adds a way to get the property's setter.
 */
package app.core;

public interface SetterProvider extends PropertyAccessor, PropertyFlags {
    PropertySetter getSetter();
}
