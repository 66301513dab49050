// Stand-in for Cobblemon's ObservableSubscription: one handler and its priority.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public record ObservableSubscription<T>(Priority priority, Function1<T, Unit> handler) {}
