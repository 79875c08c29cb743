package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

/*
    The availability state of an asset (public or not public)
 */
data class State(
    @SerializedName("public")
    val `public`: Boolean
)
