package com.pelvador.vhalllive;

/**
 * Stand-in of the live SDK's constants interface (see README): LiveParam implements it and reads none
 * of its values.
 */
public interface Constants {
}
