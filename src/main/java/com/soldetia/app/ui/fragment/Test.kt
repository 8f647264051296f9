/*
 * Declares an empty class in this package, with no fields, methods or behavior.
 */
package com.soldetia.app.ui.fragment

class Test {
}
