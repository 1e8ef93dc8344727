/*
 * Groups each ministry's departments, and for some ministries its buildings, as nested enums, with
 * Ministries naming the ministries. Each Departments enum implements Price: the Disasters and
 * Sport ones return one flat price for every constant, most others store a per-constant price
 * given in the constructor, and the HouseCommunal one has no constants. departmentFromString uses
 * a Ministries value to choose which Departments enum parses a name, while buildFromString has no
 * ministry to go on and tries the Build enums one after another. Build enums exist only under
 * HouseCommunal, Sport, Police, Science, Education and Health.
 */
package com.garvavo.alternativehistory20tgcentury.enums;

import com.garvavo.alternativehistory20tgcentury.interfaces.Price;

public class MinistriesType {

    /**
     * Every one of the six disaster departments costs 20, so this enum needs no price field or
     * constructor.
     */
    public static class Disasters {
        public enum Departments implements Price{
            FLOODS,
            DROUGHT,
            EARTHQUAKES,
            TSUNAMI,
            VOLCANIC_ERUPTIONS,
            FOREST_FIRES;

            @Override
            public int getPrice() {
                return 20;
            }

        }
    }



    public static class Environment {
        public enum Departments implements Price{
            FAUNA_PROTECTION(15),
            FLORA_PROTECTION(15),
            WATER_TREATMENT(20);

            /**
             * The constructor overwrites this for every constant, so getPrice never returns the
             * initial 0 for a declared constant.
             */
            private int price = 0;

            @Override
            public int getPrice() {
                return price;
            }
            Departments(int price) {
                this.price = price;
            }
        }
    }

    public static class HouseCommunal {
        public enum Build {
            DISREPAIR_HOUSE,
            HOUSE,
            APARTMENT_HOUSE
        }

        public enum Departments implements Price{
            /**
             * The lone semicolon declares no constants, so valueOf on this enum throws
             * IllegalArgumentException for every name; this empty enum compiles only because Price
             * leaves getPrice nothing it must implement.
             */
            ;
        }
    }
    public static class Sport {
        public enum Departments implements Price{
            BADMINTON,
            BASKETBALL,
            BASEBALL,
            BOXING,
            CYCLING,
            WATER_POLO,
            ACADEMIC_ROWING,
            JUDO,
            HORSEBACK_RIDING,
            ATHLETICS,
            SAILING,
            SWIMMING,
            DIVING,
            ARCHERY,
            TENNIS,
            TABLE_TENNIS,
            WEIGHTLIFTING,
            FENCING,
            FIGURE_SKATING,
            FOOTBALL,
            HOCKEY;

            /**
             * Each of the 21 sports costs 10, so all of them together come to 210.
             */
            @Override
            public int getPrice() {
                return 10;
            }
        }

        public enum Build {
            RINK,
            SWIMMING_POOL,
            STADIUM
        }
    }

    public static class Defence {
        public enum Departments implements Price{
            MANAGEMENT(100),
            GROUND_FORCES(200),
            ANTI_AIRCRAFT(100),
            TROOPS(80),
            AVIATION(110),
            NAVY(150),
            ROCKET(75),
            SPECIAL_OPERATIONS_FORCES(50),
            INTELLIGENCE(55),
            CONNECTION(65),
            ENGINEERING(50),
            ENVIRONMENTAL(40),
            ARMAMENT(300),
            MATERIAL(150);

            /**
             * Set once per constant by the constructor; being private, no code outside this enum
             * can change it.
             */
            private int price = 0;
            @Override
            public int getPrice() {
                return price;
            }
            Departments(int price) {
                this.price = price;
            }
        }
    }

    public static class Police {
        public enum Departments implements Price{
            CRIMINAL(30),
            PATROL(30),
            SPECIAL(25),
            PRESIDENTIAL(15),
            MATERIAL(50);

            private int price = 0;
            @Override
            public int getPrice() {
                return price;
            }
            Departments(int price) {
                this.price = price;
            }
        }

        public enum Build {
            POLICE_DEPARTMENT,
            POLICE_ACADEMY
        }

        /**
         * Carries no price and is parsed by neither method below.
         */
        public enum Statistic {
            CRIMES_PER_100,
            HOOLIGANISM,
            FRAUD,
            CARJACKING,
            THEFT,
            PREMEDITATED_MURDER,
            KIDNAPPING,
            ROAD_ACCIDENTS
        }
    }

    public static class Science {
        public enum Departments implements Price{
            POWER(50),
            FUEL(50),
            FERROUS(50),
            NON_FERROUS(50),
            CHEMICAL(50),
            MECHANICAL(50),
            PULP_AND_PAPER(50),
            LIGHT(50),
            FOOD(50),
            MILITARY(50),
            MATERIAL(100);

            private int price = 0;
            @Override
            public int getPrice() {
                return price;
            }
            Departments(int price) {
                this.price = price;
            }
        }

        public enum Build {
            LABORATORY,
            RESEARCH_UNIVERSITY,
            RESEARCH_CENTER
        }
    }

    public static class Culture {
        public enum Departments implements Price {
            THEATRES(20),
            LIBRARIES(15),
            MUSEUMS(15),
            MASS_MEDIA(15),
            PUBLISHING(10),
            PARKS(10),
            GALLERIES(15),
            MATERIAL(25);

            private int price = 0;
            @Override
            public int getPrice() {
                return price;
            }
            Departments(int price) {
                this.price = price;
            }

        }
    }

    public static class Foreign {
        public enum Departments implements Price{
            FOREIGN(30),
            REPRESENTATIVE(30),
            INTERNATIONAL_ACTIVITY(25),
            RELATIONS(5),
            IMMIGRATION(20),
            CITIZEN_PROTECTION(20),
            MATERIAL(50);

            private int price = 0;
            @Override
            public int getPrice() {
                return price;
            }
            Departments(int price) {
                this.price = price;
            }
        }
    }
    public static class Education {
        public enum Departments implements Price{
            PRESCHOOL(50),
            ELEMENTARY(100),
            SECONDARY(125),
            HIGHER(80),
            SCHOLARSHIPS(75),
            TUTORIALS(25),
            MATERIAL(100);

            private int price = 0;
            @Override
            public int getPrice() {
                return price;
            }
            Departments(int price) {
                this.price = price;
            }
        }

        public enum Build {
            NURSERY_SCHOOL,
            SCHOOL,
            UNIVERSITY
        }
    }
    public static class Health {
        public enum Departments implements Price {
            POLYCLINICS(80),
            HOSPITALS(100),
            SANATORIUMS(40),
            VACCINES(20),
            FREE_MEDICINES(80),
            EQUIPMENT(50),
            MATERIAL(75);

            private int price = 0;
            @Override
            public int getPrice() {
                return price;
            }
            Departments(int price) {
                this.price = price;
            }
        }

        public enum Build {
            AMBULATORY,
            SOCIAL_CENTER,
            HOSPITAL
        }
    }

    /**
     * departmentFromString has a case for each of these eleven constants; buildFromString does not
     * use them.
     */
    public enum Ministries {
        HEALTH,
        EDUCATION,
        FOREIGN,
        CULTURE,
        SCIENCE,
        POLICE,
        DEFENCE,
        SPORT,
        ENVIRONMENT,
        HOUSE_COMMUNAL,
        DISASTERS
    }

    // Tries each ministry's Build enum in turn; null if none matches
    public static Enum buildFromString(String value) {
        // Names are distinct across the six Build enums, so the order of tries decides nothing
        // today; if a name were added to two of them, the enum tried first would win. For example
        // "SCHOOL" fails Health, Sport and Science and comes back as Education.Build.SCHOOL. A
        // null value makes this first valueOf throw NullPointerException, which these catches do
        // not handle.
        try {
            return Health.Build.valueOf(value);
        } catch (IllegalArgumentException e) {}

        try {
            return Sport.Build.valueOf(value);
        } catch (IllegalArgumentException e) {}

        try {
            return Science.Build.valueOf(value);
        } catch (IllegalArgumentException e) {}

        try {
            return Education.Build.valueOf(value);
        } catch (IllegalArgumentException e) {}

        try {
            return Police.Build.valueOf(value);
        } catch (IllegalArgumentException e) {}

        try {
            return MinistriesType.HouseCommunal.Build.valueOf(value);
        } catch (IllegalArgumentException e) {}

        // Reached for any name outside the six Build enums, for instance "RINK " with a trailing
        // space, since valueOf matches names exactly. A match is returned as a raw Enum, so
        // callers must check its class themselves.
        return null;
    }

    /**
     * The ministry is needed because names repeat across enums: "MATERIAL" yields Defence's at
     * price 150 under DEFENCE but Police's at 50 under POLICE. Unlike buildFromString, an unknown
     * name is not caught, so valueOf throws IllegalArgumentException, and a null ministry makes
     * the switch throw NullPointerException.
     */
    public static Price departmentFromString(Ministries ministry, String department){
        switch (ministry){
            case HEALTH:
                return Health.Departments.valueOf(department);
            case EDUCATION:
                return Education.Departments.valueOf(department);
            case FOREIGN:
                return Foreign.Departments.valueOf(department);
            case CULTURE:
                return Culture.Departments.valueOf(department);
            case SCIENCE:
                return Science.Departments.valueOf(department);
            case POLICE:
                return Police.Departments.valueOf(department);
            case DEFENCE:
                return Defence.Departments.valueOf(department);
            case SPORT:
                return Sport.Departments.valueOf(department);
            case ENVIRONMENT:
                return Environment.Departments.valueOf(department);
            case HOUSE_COMMUNAL:
                // Always throws IllegalArgumentException, since HouseCommunal.Departments has no
                // constants.
                return HouseCommunal.Departments.valueOf(department);
            case DISASTERS:
                return Disasters.Departments.valueOf(department);
        }
        // Reached only by a Ministries constant with no case above, and every current constant has
        // one. Like the empty HouseCommunal enum, this anonymous class overrides nothing, so it
        // compiles only because Price leaves no abstract method to implement.
        return new Price() {};
    }
}
