/*
 * Declares no fields or methods, so an instance carries no data beyond its own type.
 */
package com.zenrolio.wisdombox.bean;

public class DeviceDataUpdataEvent {
}
