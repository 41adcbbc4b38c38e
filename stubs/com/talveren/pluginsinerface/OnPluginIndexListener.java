// Stand-in for the host app's plug-in interface, which no registry serves: the click listener
// that the host hands to acView; nothing in the plug-in calls it, so it has no member here.
package com.talveren.pluginsinerface;

public interface OnPluginIndexListener {
}
