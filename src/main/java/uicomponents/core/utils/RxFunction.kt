package uicomponents.core.utils
