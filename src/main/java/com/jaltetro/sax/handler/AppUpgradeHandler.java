/*
 * Empty class with no fields or methods.
 */
package com.jaltetro.sax.handler;

public class AppUpgradeHandler {
}
