/*
 * Defines an exception type that carries no message or cause of its own.
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse

class AudioLoadNoEndException : Exception()
