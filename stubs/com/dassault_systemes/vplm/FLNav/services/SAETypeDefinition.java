// Stand-in for the platform's kinds of system-architecture objects.
package com.dassault_systemes.vplm.FLNav.services;

public enum SAETypeDefinition {
	Functional, Logical, Flow, SystemType
}
