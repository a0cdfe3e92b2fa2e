/*
 * Draws a row of rounded amplitude bars split at a played fraction and turns touches on it into
 * seeks. The pointer handler writes two pieces of Compose state, isScrubbing and previewFraction,
 * which the canvas and time bubble read in place of the caller's fraction while a gesture is under
 * way, so the cursor follows the finger before any seek is reported. Each gesture that scrubs ends
 * with one onSeekFraction call carrying a value in 0..1. With requireHoldToSeek off, any tap or
 * drag seeks; with it on, the finger must either pass the touch slop or rest for HOLD_TO_SCRUB_MS,
 * and a shorter press reports nothing.
 */
package com.cysatia.app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cysatia.app.ui.theme.SoundCloudNeonOrange
import com.cysatia.app.ui.theme.SoundCloudOrangeGradientEnd
import com.cysatia.app.ui.theme.WaveformInactiveDark

import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Time a still press must last in hold mode before it starts scrubbing; a press that lifts sooner
 * without passing the touch slop seeks nothing.
 */
private const val HOLD_TO_SCRUB_MS = 280L

/**
 * Minutes are not wrapped into hours, so 3,725,000 ms is 3725 s, which prints as "62:05"; values
 * under one second or negative print as 0:00.
 */
private fun formatMs(ms: Long): String {
    val s = (ms / 1000).toInt().coerceAtLeast(0)
    return String.format(Locale.getDefault(), "%d:%02d", s / 60, s % 60)
}

/**
 * Maps a pixel x to a clamped fraction of width, so drags past either edge pin to 0 or 1: width
 * 400 and x 100 give 0.25, and x -20 gives 0. Callers check that width is positive first.
 */
private fun fractionOf(width: Float, x: Float): Float = (x / width).coerceIn(0f, 1f)

@Composable
fun SoundCloudWaveform(
    amplitudes: List<Float>,
    fraction: Float,
    onSeekFraction: (Float) -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 80.dp,
    interactive: Boolean = true,
    requireHoldToSeek: Boolean = true,
    durationMs: Long = 0L,
    showHint: Boolean = false
) {
    val haptics = LocalHapticFeedback.current
    val density = LocalDensity.current
    val gestureScope = rememberCoroutineScope()
    // While true, the canvas draws previewFraction, dims the unplayed bars, enlarges the cursor
    // and shows the time bubble.
    var isScrubbing by remember { mutableStateOf(false) }
    var previewFraction by remember { mutableFloatStateOf(0f) }
    // During a scrub the caller's fraction is ignored, so playback updates cannot pull the cursor
    // away from the finger.
    val activeFraction = if (isScrubbing) previewFraction else fraction.coerceIn(0f, 1f)

    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .pointerInput(interactive, requireHoldToSeek) {
                // A non-interactive waveform installs no gesture loop and is display-only.
                if (!interactive) return@pointerInput
                awaitEachGesture {
                    val down = awaitFirstDown()
                    // The width is read per gesture, so a resize between gestures is picked up
                    // when mapping x to a fraction.
                    val width = size.width.toFloat()
                    if (width <= 0f) return@awaitEachGesture
                    var activePointerId = down.id

                    // Immediate mode: the press itself starts scrubbing, and every ending seeks.
                    if (!requireHoldToSeek) {
                        var frac = fractionOf(width, down.position.x)
                        var dragged = false
                        isScrubbing = true
                        previewFraction = frac
                        // The callback runs once the finger passes the touch slop, and consuming
                        // the change makes the call return that change. A null result means the
                        // pointer lifted, or its change was consumed by another handler first.
                        val move = awaitTouchSlopOrCancellation(activePointerId) { change, _ ->
                            dragged = true
                            frac = fractionOf(width, change.position.x)
                            previewFraction = frac
                            change.consume()
                        }
                        // A plain tap seeks to the tapped position
                        if (move == null && !dragged) {
                            onSeekFraction(frac)
                            isScrubbing = false
                            return@awaitEachGesture
                        }
                        // Any other null result also seeks to the last fraction seen and ends the
                        // gesture.
                        if (move == null) {
                            onSeekFraction(frac)
                            isScrubbing = false
                            return@awaitEachGesture
                        }
                        activePointerId = move.id
                        // Follows the tracked pointer, falling back to the first change if its id
                        // is absent. The fraction is updated before the pressed check, so the lift
                        // position is the one that gets sought.
                        do {
                            val event = awaitPointerEvent()
                            val change = event.changes.firstOrNull { it.id == activePointerId }
                                ?: event.changes.firstOrNull()
                            if (change == null) break
                            frac = fractionOf(width, change.position.x)
                            previewFraction = frac
                            change.consume()
                            if (!change.pressed) break
                            activePointerId = change.id
                        } while (true)
                        // The seek is reported once on release, never during the drag.
                        onSeekFraction(frac)
                        isScrubbing = false
                        return@awaitEachGesture
                    }

                    var frac = fractionOf(width, down.position.x)
                    var scrubbing = false
                    var scrubCommitted = false
                    // Holding still long enough starts scrubbing without a drag
                    val holdJob = gestureScope.launch {
                        delay(HOLD_TO_SCRUB_MS)
                        scrubCommitted = true
                        if (!scrubbing) {
                            scrubbing = true
                            isScrubbing = true
                            previewFraction = frac
                            haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                        }
                    }

                    // A drag past the touch slop is consumed, so it is returned and followed below
                    // until the finger lifts.
                    val move = awaitTouchSlopOrCancellation(activePointerId) { change, _ ->
                        frac = fractionOf(width, change.position.x)
                        change.consume()
                    }

                    if (move != null) {
                        holdJob.cancel()
                        // If the hold already fired, scrubbing is true and this second haptic is
                        // skipped.
                        if (!scrubbing) {
                            scrubbing = true
                            isScrubbing = true
                            previewFraction = frac
                            haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                        move.consume()
                        activePointerId = move.id
                        frac = fractionOf(width, move.position.x)
                        previewFraction = frac
                        do {
                            val event = awaitPointerEvent()
                            val change = event.changes.firstOrNull { it.id == activePointerId }
                                ?: event.changes.firstOrNull()
                            if (change == null) break
                            frac = fractionOf(width, change.position.x)
                            previewFraction = frac
                            change.consume()
                            if (!change.pressed) break
                            activePointerId = change.id
                        } while (true)
                        isScrubbing = false
                        // The same tick marks both the start and the end of a drag scrub.
                        haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        onSeekFraction(frac)
                        return@awaitEachGesture
                    }

                    // No drag was returned: the pointer lifted, or its move was taken by another
                    // handler.
                    holdJob.cancel()
                    // Makes sure a hold delay that completed always counts as scrubbing before the
                    // check below.
                    if (scrubCommitted && !scrubbing) {
                        scrubbing = true
                        isScrubbing = true
                        previewFraction = frac
                    }
                    // A short press that never passed the slop ends here with no seek and no
                    // haptic.
                    if (!scrubbing) {
                        isScrubbing = false
                        return@awaitEachGesture
                    }

                    // A finger that lifted without leaving the touch slop seeks where it rested;
                    // one still down (its drag taken by another handler) is followed until it lifts.
                    while (currentEvent.changes.any { it.pressed }) {
                        val event = awaitPointerEvent()
                        val change = event.changes.firstOrNull()
                        if (change == null) break
                        if (!change.pressed) {
                            frac = fractionOf(width, change.position.x)
                            break
                        }
                        frac = fractionOf(width, change.position.x)
                        previewFraction = frac
                    }
                    previewFraction = frac
                    isScrubbing = false
                    haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    onSeekFraction(frac)
                }
            }
    ) {
        // With previewFraction 0.5 and durationMs 200,000, this reads "1:40 / 3:20". An unknown
        // duration of 0 shows no bubble.
        val timeLabel = if (isScrubbing && durationMs > 0L) {
            "${formatMs((previewFraction * durationMs).toLong())} / ${formatMs(durationMs)}"
        } else {
            null
        }
        // The canvas takes the given height and is centred in a box at least 56dp tall.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .align(Alignment.Center)
        ) {
            val w = size.width
            val h = size.height
            // Clamping to 1 avoids dividing by zero for an empty list, which then draws only the
            // cursor.
            val count = amplitudes.size.coerceAtLeast(1)
            // At most half of each bar's share of w, so that many bars still fit inside the width.
            val gap = 2.5f.dp.toPx().coerceAtMost(w / count / 2)
            // The width left after the gaps is shared among the bars. For example, w 300 px with
            // 50 bars caps a 5 px gap at 3, so each bar is (300 − 147) / 50 = 3.06 px. A bar is
            // never narrower than the gap.
            val barWidth = ((w - gap * (count - 1)) / count).coerceAtLeast(gap)
            val playedWidth = w * activeFraction

            val playedBrush = Brush.verticalGradient(
                colors = listOf(SoundCloudNeonOrange, SoundCloudOrangeGradientEnd)
            )

            amplitudes.forEachIndexed { index, amp ->
                val x = index * (barWidth + gap)
                // An amplitude of 1.0 fills 90% of the height, and quiet bars keep an 8dp minimum
                // so they stay visible.
                val barHeight = (amp * h * 0.9f).coerceAtLeast(8.dp.toPx())
                val top = (h - barHeight) / 2f
                val corner = CornerRadius(barWidth / 2)

                // A bar turns orange only once it lies wholly left of the cursor, so the bar the
                // cursor crosses stays grey.
                if (x + barWidth <= playedWidth) {
                    drawRoundRect(
                        brush = playedBrush,
                        topLeft = Offset(x, top),
                        size = Size(barWidth, barHeight),
                        cornerRadius = corner
                    )
                } else {
                    drawRoundRect(
                        color = if (isScrubbing) WaveformInactiveDark.copy(alpha = 0.7f) else WaveformInactiveDark,
                        topLeft = Offset(x, top),
                        size = Size(barWidth, barHeight),
                        cornerRadius = corner
                    )
                }
            }

            // activeFraction is already clamped, so this keeps the cursor within the canvas.
            val cursorX = playedWidth.coerceIn(0f, w)
            if (isScrubbing) {
                drawLine(
                    color = Color.White,
                    start = Offset(cursorX, 0f),
                    end = Offset(cursorX, h),
                    strokeWidth = 4.dp.toPx()
                )
                // The orange fill is drawn before the white stroke so the ring sits on top of the
                // knob.
                drawCircle(
                    color = SoundCloudNeonOrange,
                    radius = 9.dp.toPx(),
                    center = Offset(cursorX, h / 2f)
                )
                drawCircle(
                    color = Color.White,
                    radius = 9.dp.toPx(),
                    center = Offset(cursorX, h / 2f),
                    style = Stroke(width = 2.dp.toPx())
                )
            } else {
                drawLine(
                    color = Color.White,
                    start = Offset(cursorX, 0f),
                    end = Offset(cursorX, h),
                    strokeWidth = 3.dp.toPx()
                )
            }
        }

        if (timeLabel != null) {
            // maxWidth comes from BoxWithConstraints and is converted to pixels to match
            // previewFraction's scale.
            val px = with(density) { maxWidth.toPx() }
            // A fixed 64dp is assumed for centring; the Surface itself sizes to its text.
            val bubbleW = with(density) { 64.dp.toPx() }
            val centerX = px * previewFraction
            // Keep the time bubble centred on the cursor but inside the bounds
            val left = (centerX - bubbleW / 2).toInt().coerceIn(0, (px - bubbleW).toInt().coerceAtLeast(0))
            Surface(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset { IntOffset(left, 0) }
                    .padding(top = 2.dp),
                shape = RoundedCornerShape(8.dp),
                color = Color.Black.copy(alpha = 0.85f)
            ) {
                Text(
                    text = timeLabel,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 11.sp
                )
            }
        }

        // The hint is shown only when asked for and when touches are handled.
        if (showHint && interactive) {
            Text(
                text = "Touch & hold, then slide to seek",
                modifier = Modifier.align(Alignment.BottomCenter),
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 10.sp
            )
        }
    }
}
