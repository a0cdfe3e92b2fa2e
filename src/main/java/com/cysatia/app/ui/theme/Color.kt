/*
 * Fixed colour constants for the app's Compose theme, each an ARGB literal with alpha in the top
 * byte, so the 0xFF values are opaque and the 0x33 and 0x29 values are translucent white.
 */
package com.cysatia.app.ui.theme

import androidx.compose.ui.graphics.Color

// Dark theme palette: light text on near-black surfaces, orange for accents.
val SoundCloudNeonOrange = Color(0xFFFF5500)
val SoundCloudOrangeGradientEnd = Color(0xFFFF9A3C)
val WaveformInactiveDark = Color(0xFF3D3D4A)
val TextElectricWhite = Color(0xFFF4F6FF)
val TextLightGray = Color(0xFFB4B7C6)
val MidnightBlack = Color(0xFF0B0B12)
val BgCard = Color(0xFF1A1A26)
val BorderLight = Color(0x33FFFFFF)
val glassCardBorder = Color(0x29FFFFFF)
val glassCardDark = Color(0xFF161621)
val glassSurfaceDark = Color(0xFF26263A)
