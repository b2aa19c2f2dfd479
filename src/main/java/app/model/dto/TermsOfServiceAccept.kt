package app.model.dto

import d.e.c.a.c_2

data class TermsOfServiceAccept(
    @c_2("accept_tos") val acceptTos: Boolean)
