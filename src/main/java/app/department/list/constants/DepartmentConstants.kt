/*
 * Declares an empty class with no members, fields or methods.
 */
package app.department.list.constants

class DepartmentConstants
