/*
 * Empty class with no fields or methods, so a subclass gains nothing beyond Object.
 */
package com.belsario.business.base;

public class BusinessBase {
}
