package com.dortevan.esslib.analytics
