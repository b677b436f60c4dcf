/*
 * Empty final class with no fields or methods, only the implicit default constructor.
 */
package com.cymefen.app.pdkpoker.cards;

public final class Placeholder {
	
}
