// Stand-in for the closed Baidu location SDK (not its code): the code only declares a field of this type.
package com.baidu.location;

public class GeofenceClient {
}
