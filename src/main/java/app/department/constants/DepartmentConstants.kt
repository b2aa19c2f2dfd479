/*
 * Declares an empty class with no fields, members or behavior.
 */
package app.department.constants

class DepartmentConstants
