/*
 * Holds two plain constants, with no fields or behaviour of its own.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

/**
 * Kind of a division of agents: spies or saboteurs (DatabaseRepository.listAll(DivisionType)).
 */
public enum DivisionType {
    SPIES,
    SABOTEURS
}
