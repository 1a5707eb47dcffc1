package com.dortevan.clientess;

import androidx.databinding.BindingBuildInfo;

/**
 * Marker class that triggers the Data Binding annotation processor.
 */
@BindingBuildInfo
public class DataBindingTriggerClass {
}
